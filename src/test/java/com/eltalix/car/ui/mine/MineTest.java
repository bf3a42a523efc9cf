package com.eltalix.car.ui.mine;

import static com.eltalix.car.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.eltalix.car.MyApplication;
import com.eltalix.car.R;
import com.eltalix.car.StandInServerTest;
import com.eltalix.car.bean.LoginResultBean;
import com.eltalix.car.repository.CurrentUserRepository;
import com.eltalix.car.ui.display.ZoomImageShowActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hanyousoft.hylibrary.retrofit.GsonHttpResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MineTest extends StandInServerTest {
    /**
     * The context CurrentUserRepository saves and reads the user through.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // runs ButterKnife's re-enabling of taps, which the next test needs
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing the stored user keeps one test's login from carrying into the next.
        CurrentUserRepository.saveUserBean(app, null);
    }

    @Test
    public void signsUpWithTheSmsCodeAndTheMineTabShowsTheUser() throws Exception {
        MineTabFragment mine = showMineTab();
        assertEquals("点此登录", mine.txtName.getText().toString());
        click(mine.txtName);
        // The sign-up screen is built from the intent the tap on the name started.
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, next(mine.getActivity())).setup().get();
        ((EditText) signUp.findViewById(R.id.edit_phone)).setText("13900000002");
        click(signUp.findViewById(R.id.ll_send_code_btn));
        // Asking for a code before agreeing to the terms is refused with a toast; tapping
        // ll_checkbox agrees, and the second request starts the code screen.
        assertEquals("请先阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        click(signUp.findViewById(R.id.ll_checkbox));
        click(signUp.findViewById(R.id.ll_send_code_btn));
        waitFor(() -> shadowOf(signUp).peekNextStartedActivity() != null);

        InputCodeActivity input = Robolectric.buildActivity(InputCodeActivity.class, next(signUp)).setup().get();
        // The phone number is shown with its middle four digits masked.
        assertEquals("139****0002", input.txtPhoneNum.getText().toString());
        String code = mine("codes").get("13900000002").getAsString();
        // The code the server issued for this phone is read from its "codes" data, and a different
        // one is entered first: 4321 if the issued code is 1234, otherwise 1234, so the first try
        // is always wrong and leaves the screen open.
        enterCode(input, code.equals("1234") ? "4321" : "1234");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(input.isFinishing());
        enterCode(input, code);
        waitFor(input::isFinishing);

        // The right code finishes both the code screen and the sign-up screen and stores the user
        // with the phone number, and the mine tab shows the new user's default name and level.
        assertTrue(signUp.isFinishing());
        assertEquals("13900000002", CurrentUserRepository.getUserBean(app).getPhoneNumber());
        assertEquals("匿名用户", mine.txtName.getText().toString());
        assertEquals("Lv1", mine.txtLevel.getText().toString());
        click(mine.txtName);
        // Once logged in, tapping the name starts nothing.
        assertNull(shadowOf(mine.getActivity()).getNextStartedActivity());
    }

    @Test
    public void signsInOnceADay() throws Exception {
        // logIn stores only a user id, so the tab fetches the rest from the server, hence the wait
        // for the name.
        logIn();
        final MineTabFragment mine = showMineTab();
        waitFor(() -> "车友小王".equals(mine.txtName.getText().toString()));
        click(mine.imgAvatar);
        Intent zoom = next(mine.getActivity());
        assertEquals(ZoomImageShowActivity.class.getName(), zoom.getComponent().getClassName());
        // The zoom screen's pic_array holds the full avatar URL, the server URL joined with the
        // relative head-image path.
        assertEquals(server.url() + "upload/headicon/2.png", zoom.getStringArrayListExtra("pic_array").get(0));

        // The sign-in status subscription ends once the status load is done, so waiting on it
        // means the unselected state read next comes from the server.
        waitFor(() -> mine.daySignInStatusSubscription.isUnsubscribed());
        assertFalse(mine.imgDaySignIn.isSelected());
        click(mine.imgDaySignIn);
        waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(mine.imgDaySignIn.isSelected());
        // A fresh tab loads the signed-in state from the server, and a second tap is refused with
        // a toast at once.
        final MineTabFragment again = showMineTab();
        waitFor(again.imgDaySignIn::isSelected);
        click(again.imgDaySignIn);
        assertEquals("您今天已签到", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editsNameSexBirthdayAndAvatar() throws Exception {
        logIn();
        EditUserNameActivity name = Robolectric.buildActivity(EditUserNameActivity.class).setup().get();
        name.userNameEdit.setText("");
        // An empty name is refused with a toast and the screen stays open.
        click(name.findViewById(R.id.txt_ensure));
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());
        name.userNameEdit.setText("新名字");
        click(name.findViewById(R.id.txt_ensure));
        waitFor(name::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("新名字", stored().get("UserName").getAsString());

        EditUserInfoActivity info = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        assertEquals("新名字", info.userName.getText().toString());
        click(info.findViewById(R.id.ll_sex));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("女", info.txtSex.getText().toString());
        waitFor(() -> stored().get("Sex").getAsInt() == 2);

        click(info.findViewById(R.id.ll_birthday));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so updateDate(2000, 0, 2) is 2 January, shown and
        // stored as 2000-01-02.
        picker.updateDate(2000, 0, 2);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // Idling runs the date listener before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2000-01-02", info.txtBirthday.getText().toString());
        waitFor(() -> "2000-01-02".equals(stored().get("Birthday").getAsString()));

        EditAvatarActivity avatar = Robolectric.buildActivity(EditAvatarActivity.class).setup().get();
        RecyclerView grid = avatar.quickRecyclerView.getRecyclerView();
        waitFor(() -> grid.getAdapter().getItemCount() == 4);
        // Idling binds the grid's rows, so the holder at position 2 exists before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The stored user's full head-image URL is already changed right after the tap, before the
        // wait for the screen to finish.
        assertEquals(server.url() + "upload/headicon/3.png", CurrentUserRepository.getUserBean(app).getFullHeadImgUrl());
        waitFor(avatar::isFinishing);
        assertEquals("更新头像成功", ShadowToast.getTextOfLatestToast());
        assertEquals("upload/headicon/3.png", stored().get("HeadImgUrl").getAsString());
    }

    @Test
    public void aRefusedProfileChangeIsShownAndNotToldAsDone() throws Exception {
        logIn();
        // Every modifyUserInfo request to the user API now fails with this message, so each
        // profile change is refused.
        server.on("/ClientService/UserAPI.ashx", "modifyUserInfo", request -> {
            throw new StubServer.Failure("修改失败");
        });
        EditUserNameActivity name = Robolectric.buildActivity(EditUserNameActivity.class).setup().get();
        name.userNameEdit.setText("新名字");
        click(name.findViewById(R.id.txt_ensure));
        waitFor(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(name.isFinishing());

        EditUserInfoActivity info = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        // Resetting toasts makes the count cover only the birthday change, which must show exactly
        // one toast, the failure.
        ShadowToast.reset();
        click(info.findViewById(R.id.ll_birthday));
        // The positive button confirms the picker's preset date, which is enough to send a change.
        click(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("修改失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());

        EditAvatarActivity avatar = Robolectric.buildActivity(EditAvatarActivity.class).setup().get();
        RecyclerView grid = avatar.quickRecyclerView.getRecyclerView();
        waitFor(() -> grid.getAdapter().getItemCount() == 4);
        // The avatar change is refused in the same way, and the screen stays open.
        ShadowToast.reset();
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("修改失败", ShadowToast.getTextOfLatestToast());
        assertFalse(avatar.isFinishing());
    }

    @Test
    public void logsOutFromTheProfileEditor() throws Exception {
        logIn();
        MineTabFragment mine = showMineTab();
        click(mine.llMineSetting);
        EditUserInfoActivity info = Robolectric.buildActivity(EditUserInfoActivity.class, next(mine.getActivity())).setup().get();
        click(info.findViewById(R.id.txt_sign_out));
        // Signing out asks for confirmation; the positive button confirms it.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Idling lets the sign-out finish before the editor, the stored user and the tab are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(info.isFinishing());
        assertNull(CurrentUserRepository.getUserBean(app));
        assertEquals("点此登录", mine.txtName.getText().toString());
        assertEquals(View.GONE, mine.llLevel.getVisibility());
    }

    @Test
    public void aForcedLogoutShowsTheLoggedOutTabAtOnce() throws Exception {
        logIn();
        MineTabFragment mine = showMineTab();
        waitFor(() -> "车友小王".equals(mine.txtName.getText().toString()));
        // onNeedLogout with CODE_LOGIN_ELSEWHERE clears the user and shows a toast; after one
        // idle, the already shown tab switches to its logged-out state without being built again.
        MyApplication.getInstance().onNeedLogout(GsonHttpResult.CODE_LOGIN_ELSEWHERE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("账号已在另一个设备登录", ShadowToast.getTextOfLatestToast());
        assertNull(CurrentUserRepository.getUserBean(app));
        assertEquals("点此登录", mine.txtName.getText().toString());
        assertEquals(View.GONE, mine.llLevel.getVisibility());
    }

    /** Taps a view; ButterKnife's listeners take one tap per main-looper turn. */
    private static void click(View view) {
        // Idling first lets the previous tap's re-enabling run, so this tap is not dropped.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    private MineTabFragment showMineTab() {
        return tab(4, MineTabFragment.class);
    }

    private void logIn() {
        // Only a UserId is stored; screens fill in the rest from the server.
        CurrentUserRepository.saveUserBean(app, new Gson().fromJson("{\"UserId\":\"10001\"}", LoginResultBean.class));
    }

    private static Intent next(Activity activity) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees the
        // next started one.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Types the code into the boxes, as the keyboard does: the last box completes it. */
    private static void enterCode(InputCodeActivity input, String code) {
        ViewGroup boxes = input.verificationcodeview;
        // All boxes are emptied first so an earlier entry cannot remain, then one character goes
        // into each box in order, and filling the last box completes the code.
        for (int i = 0; i < boxes.getChildCount(); i++) {
            ((EditText) boxes.getChildAt(i)).setText("");
        }
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }

    private JsonObject mine(String key) {
        // Reads a named object from the server's "mine" data, such as the issued SMS codes.
        return server.data().getAsJsonObject("mine").getAsJsonObject(key);
    }

    /** User 10001 as the stand-in keeps it. */
    private JsonObject stored() {
        // Users are looked up by position: the first entry in the server's users array is the one
        // checked.
        return server.data().getAsJsonObject("mine").getAsJsonArray("users").get(0).getAsJsonObject();
    }
}
