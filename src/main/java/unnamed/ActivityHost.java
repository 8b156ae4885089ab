/*
 * onCreateView looks up the four panels and wires the shared buttons to this fragment's onClick.
 * refreshView then decides which panels show from the stored login, so it must run after
 * onCreateView has filled the fields. editNick builds the nick dialog and hands the saving to
 * NickEditDialogListener.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.LoginInfo;

/**
 * The account page (MainProfileFragment's base): the user-centre cards with the page's panels.
 * Signed out, guestPanel offers to sign in or to look around; signed in, memberPanel (activation
 * code), orderPanel (buy membership) and benefitsPanel show. The panels' buttons go to onClick;
 * a tap on the nick changes it.
 */
public abstract class ActivityHost extends UserCenterBaseFragment {
    public View guestPanel;
    public View memberPanel;
    /** Its tag is the trade number the orders are made for: the signed-in user's id. */
    public View orderPanel;
    public View benefitsPanel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        guestPanel = root.findViewById(R.id.guestPanel);
        memberPanel = root.findViewById(R.id.memberPanel);
        orderPanel = root.findViewById(R.id.orderPanel);
        benefitsPanel = root.findViewById(R.id.benefitsPanel);
        // Each id must exist in the inflated layout: a missing one makes findViewById return null,
        // and setOnClickListener then throws.
        int[] buttons = {R.id.loginBtn, R.id.guestLoginBtn, R.id.wxBindBtn, R.id.alipayBindBtn,
                R.id.changeVipLogBtn, R.id.vipOpenBtn, R.id.wechatVipOpenBtn, R.id.benefitsBtn};
        for (int id : buttons) {
            root.findViewById(id).setOnClickListener(this);
        }
        // nickText comes from the base class's view, so super.onCreateView must run first.
        nickText.setOnClickListener(v -> editNick());
        return root;
    }

    /** Shows the stored login (or none) on the cards and the panels that go with it. */
    public void refreshView() {
        updateUserInfo();
        LoginInfo loginInfo = LoginInfo.get();
        // The member, order and benefits panels share one visibility, and the guest panel always
        // takes the opposite one.
        int signedIn = loginInfo != null ? View.VISIBLE : View.GONE;
        guestPanel.setVisibility(loginInfo != null ? View.GONE : View.VISIBLE);
        memberPanel.setVisibility(signedIn);
        orderPanel.setVisibility(signedIn);
        benefitsPanel.setVisibility(signedIn);
        // The tag is cleared to null on sign-out, so no order is made for the previous user's id.
        orderPanel.setTag(loginInfo != null ? loginInfo.getUserId() : null);
    }

    /** The nick dialog, filled with the stored nick (NickEditDialogListener sends the new one). */
    public void editNick() {
        InputDialogBuilder builder = new InputDialogBuilder(getContext());
        NickEditDialogListener listener = new NickEditDialogListener(this);
        // The field is filled before show, so the dialog opens with the current nick.
        listener.fillNick(builder.input);
        builder.setTitle("修改昵称").setNegativeButton("取消", null).setPositiveButton("确定", null);
        // The positive button gets no click listener of its own; the builder's listener field does
        // the saving.
        builder.listener = listener;
        builder.show();
    }
}
