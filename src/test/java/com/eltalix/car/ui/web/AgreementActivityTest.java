/*
 * Walks AgreementActivity from a first start to a later one. The first start shows the policy page
 * in its WebView and keeps the user there until they agree, after which WelcomeActivity starts.
 * The agreement is remembered across activity instances, so a second start skips the page
 * entirely.
 */
package com.eltalix.car.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eltalix.car.R;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.ui.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest {

    @Test
    public void asksOnFirstStartThenRemembersTheAgreement() {
        AgreementActivity first = Robolectric.setupActivity(AgreementActivity.class);
        assertEquals(WebUrl.getPolicyUrl(), shadowOf(first.getWebView()).getLastLoadedUrl());

        // Declining only shows a hint toast: the activity stays open and no other activity starts.
        first.findViewById(R.id.cancel).performClick();
        assertEquals(first.getString(R.string.agree_tip_info), ShadowToast.getTextOfLatestToast());
        assertFalse(first.isFinishing());
        assertNull(shadowOf(first).getNextStartedActivity());

        first.findViewById(R.id.agree).performClick();
        assertTrue(first.isFinishing());
        assertEquals(WelcomeActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        // A new instance created within the same test sees the remembered agreement. It forwards
        // straight to WelcomeActivity and finishes without creating its WebView, which is why the
        // WebView is null.
        AgreementActivity again = Robolectric.setupActivity(AgreementActivity.class);
        assertTrue(again.isFinishing());
        assertNull(again.getWebView());
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
