/*
 * Serves a fixed, ordered list of fragments to a pager, one per page. The varargs constructor
 * wraps its array with Arrays.asList, which gives a fixed-size list backed by that array.
 */
package com.gardalix.bcns.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * 一页一个 Fragment 的翻页适配器
 */
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> list;

	public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm);
		this.list = list;
	}

	public TabFragmentPagerAdapter(FragmentManager fm, Fragment... pages) {
		this(fm, Arrays.asList(pages));
	}

	@Override
	public Fragment getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}
}
