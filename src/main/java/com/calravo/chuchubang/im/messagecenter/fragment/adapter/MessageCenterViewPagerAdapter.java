/*
 * Supplies a ViewPager with pages backed by a caller-owned list of fragments, which it manages
 * through one FragmentManager. Between startUpdate and finishUpdate, instantiateItem and
 * destroyItem queue attach, add and detach steps into a single transaction that is begun only when
 * first needed, and finishUpdate commits it at once. Each fragment is found again by a tag built
 * from the container id, the position and the list size, so a detached page is reattached instead
 * of rebuilt. setPrimaryItem tracks the one page whose menu and user-visible hint are turned on.
 */
package com.calravo.chuchubang.im.messagecenter.fragment.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MessageCenterViewPagerAdapter extends PagerAdapter { 

    // 切换Fragment用
    private final FragmentManager fragmentManager;
    /**
     * Open batch of fragment operations: null outside an update pass, begun on first need and
     * reset after the commit.
     */
    private FragmentTransaction currentTransaction = null;
    private Fragment currentPrimaryItem = null;

    // Fragment列表
    private List<Fragment> fragments;

    public MessageCenterViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        fragmentManager = fm;
        this.fragments = fragments;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // The container id is part of every fragment tag, so a pager without an id could not find
        // its fragments again.
        if(container.getId() == View.NO_ID){
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    /**
     * 初始化一个指定位置的View
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if(currentTransaction == null){
            currentTransaction = fragmentManager.beginTransaction();
        }

        // Do we already have this fragment?
        long itemId = getItemId(position);
        String name = makeFragmentName(container.getId(), itemId);
        // Example: container id 100, position 1 and two fragments give the tag
        // "android:switcher:100:1:2". A hit means this page was detached earlier and only needs
        // attaching.
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if(fragment != null){
            currentTransaction.attach(fragment);
        } else {
            fragment = getFragment(position);

            currentTransaction.add(container.getId(), fragment, makeFragmentName(container.getId(), itemId));
        }
        // New or reattached pages start hidden, and only setPrimaryItem turns their visibility on.
        if(fragment != currentPrimaryItem){
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    /**
     * 设置主要的Item
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if(fragment != currentPrimaryItem){
            if(currentPrimaryItem != null){
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            if(fragment != null){
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimaryItem = fragment;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if(currentTransaction == null){
            currentTransaction = fragmentManager.beginTransaction();
        }
        // Detaching rather than removing keeps the fragment and its tag in the FragmentManager, so
        // a later attach can reuse it.
        currentTransaction.detach((Fragment) object);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    public Fragment getFragment(int position) {
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if(currentTransaction != null){
            // Committing now runs the queued steps right away. Resetting to null makes the next
            // pass begin a fresh transaction.
            currentTransaction.commitNowAllowingStateLoss();
            currentTransaction = null;
        }
    }

    private String makeFragmentName(int viewId, long id) {
        // Because the list size is part of the tag, a list that grows or shrinks yields new tags.
        // Fragments tagged under the old size are then not found, and their pages are added anew.
        return "android:switcher:" + viewId + ":" + id + ":" + (fragments == null ? 0 : fragments.size());
    }

    public long getItemId(int position) {
        return position;
    }
}
