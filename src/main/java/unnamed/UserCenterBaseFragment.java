/*
 * Base fragment for a user-centre screen. It inflates the layout, caches its views in fields, and
 * sends clicks from the test button, the open-VIP button and any unbound binding rows to onClick,
 * which is empty in this class. updateUserInfo reads the first stored LoginInfo through LitePal
 * and fills those views. It switches between the logged-in and logged-out cards, masks the phone,
 * loads the avatar with Glide and picks a membership label from the time left. It relies on
 * onCreateView having run first, since every field it touches is set there.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.LoginInfo;
import com.google.android.material.appbar.AppBarLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.litepal.LitePal;

public abstract class UserCenterBaseFragment extends Fragment implements View.OnClickListener {

    public TextView nickText;
    public TextView phoneText;
    public TextView wxNickText;
    public TextView vipStatusText;
    public TextView vipHintView;
    public TextView createTimeText;
    public ImageView avatarView;
    public LinearLayout phoneLayout;
    public LinearLayout wxLayout;
    public LinearLayout vipLayout;
    public LinearLayout vipExpiryLayout;
    public CardView loggedInCard;
    public CardView loggedOutCard;
    public AppCompatButton openVipButton;

    /**
     * getConfirmLogoutText shows 5 minus this value, so 0 reads (5) and 2 reads (3); nothing in
     * this class changes it.
     */
    public int logoutCountdown = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's host adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_user_center, container, false);

        avatarView = root.findViewById(R.id.img_avatar);
        nickText = root.findViewById(R.id.tv_nick);
        phoneText = root.findViewById(R.id.tv_phone);
        wxNickText = root.findViewById(R.id.tv_wx_nick);
        vipStatusText = root.findViewById(R.id.tv_vip_status);
        createTimeText = root.findViewById(R.id.tv_create_time);
        phoneLayout = root.findViewById(R.id.layout_phone);
        wxLayout = root.findViewById(R.id.layout_wx);
        AppCompatButton test = root.findViewById(R.id.bt_test);
        // Both buttons report to this fragment's onClick, which does nothing in this class.
        test.setOnClickListener(this);
        openVipButton = root.findViewById(R.id.bt_open_vip);
        openVipButton.setOnClickListener(this);

        vipLayout = root.findViewById(R.id.layout_vip);
        vipExpiryLayout = root.findViewById(R.id.layout_vip_expiry);
        vipHintView = root.findViewById(R.id.tv_vip_expiry_hint);

        loggedInCard = root.findViewById(R.id.card_info);
        loggedOutCard = root.findViewById(R.id.card_status);

        ViewGroup mainActivity = root.findViewById(R.id.view_user_center_main);
        AppBarLayout appBarLayout = root.findViewById(R.id.toolbar_user_center);

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final String getConfirmLogoutText() {
        return String.format(Locale.getDefault(), "💀确定注销（%d）", 5 - logoutCountdown);
    }

    @Override
    public void onClick(View v) {
    }

    public void updateUserInfo() {
        // Only the first LoginInfo row is used, and a null result takes the logged-out branch.
        LoginInfo loginInfo = LitePal.findFirst(LoginInfo.class);
        if (loginInfo != null) {
            loggedInCard.setVisibility(View.VISIBLE);
            loggedOutCard.setVisibility(View.GONE);

            String userPhone = loginInfo.getUserPhone();
            if (!TextUtils.isEmpty(userPhone)) {
                // Keeps the first three characters and everything from index 8, so 13812345678
                // becomes 138*****678; the number needs at least eight characters or substring
                // throws.
                String phone = userPhone.substring(0, 3) + "*****" + userPhone.substring(8);
                phoneText.setText(phone);
                nickText.setText(phone);
                // A bound phone clears the row's listener, so only an unbound row is tappable for
                // binding.
                phoneLayout.setOnClickListener(null);
            } else {
                phoneText.setText("(点击绑定)");
                phoneLayout.setOnClickListener(this);
            }

            if (!TextUtils.isEmpty(loginInfo.getWxUserNick())) {
                // When a WeChat nickname exists, the nickname text switches to getUserNick and
                // replaces the masked phone set above.
                nickText.setText(loginInfo.getUserNick());
                wxNickText.setText(loginInfo.getWxUserNick());
                wxLayout.setOnClickListener(null);
            } else {
                wxNickText.setText("(点击绑定)");
                wxLayout.setOnClickListener(this);
            }

            String wxHeadImgUrl = loginInfo.getWxHeadImgUrl();
            if (!TextUtils.isEmpty(wxHeadImgUrl)) {
                // Without a URL the avatar is left as it was.
                Glide.with(this).load(wxHeadImgUrl).into(avatarView);
            }

            createTimeText.setText(new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA)
                    .format(loginInfo.getCreateTime()));

            long vipExpiry = loginInfo.getVipExpiry();
            long now = TimeUtils.currentTimeMillis();
            long delt = vipExpiry - now;
            // Visibilities are reset on every call because the permanent-member branch hides these
            // rows and shows the button, and a later refresh must undo that.
            vipLayout.setVisibility(View.VISIBLE);
            vipExpiryLayout.setVisibility(View.VISIBLE);
            vipHintView.setVisibility(View.VISIBLE);
            openVipButton.setVisibility(View.GONE);

            String vipStatus;
            // There are three cases by time left. Up to one day shows hours with one decimal, so
            // 5400000 ms left gives 1.5小时. More than ten years (315360000000 ms) counts as
            // permanent. Anything in between shows the expiry date.
            if (vipExpiry > now) {
                // 当前是会员
                if (delt <= 86400000L) {
                    // 小于一天
                    vipStatus = String.format(Locale.getDefault(), "%.1f小时", delt / (3600000f));
                } else if (delt > 10L * 365 * 24 * 60 * 60 * 1000L) {
                    // 超过10年
                    vipLayout.setVisibility(View.GONE);
                    // A permanent member has the expiry rows and hint hidden and openVipButton
                    // shown instead.
                    vipExpiryLayout.setVisibility(View.GONE);
                    vipHintView.setVisibility(View.GONE);
                    openVipButton.setVisibility(View.VISIBLE);
                    vipStatus = "👑永久会员";
                } else {
                    Date date = new Date(vipExpiry);
                    // DateUtils formats the date with its year in the device's locale.
                    String vipDate = DateUtils.formatDateTime(getContext(), date.getTime(),
                            DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
                    vipStatus = ChineseNumerals.newBuilder("会员过期：")
                            .append(vipDate).toString();
                }
            } else {
                // Reached when vipExpiry is not after now, including when the two are equal.
                vipStatus = "非会员";
            }
            vipStatusText.setText(vipStatus);

        } else {
            // When logged out, only the status card shows, while the VIP rows stay visible and the
            // open-VIP button stays hidden.
            loggedInCard.setVisibility(View.GONE);
            loggedOutCard.setVisibility(View.VISIBLE);

            vipLayout.setVisibility(View.VISIBLE);
            vipExpiryLayout.setVisibility(View.VISIBLE);
            vipHintView.setVisibility(View.VISIBLE);
            openVipButton.setVisibility(View.GONE);
        }
    }

}
