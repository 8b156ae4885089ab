/*
 * A side-effect step run on an accepted nick reply. It writes the nick given at construction into
 * the stored login row and emits nothing.
 */
package unnamed;

import android.content.ContentValues;

import com.example.raccoon.dialogwidget.app.bean.BaseResp;
import com.example.raccoon.dialogwidget.app.db.LoginInfo;

import org.litepal.LitePal;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Stores the nick the server accepted in the stored login.
 */
public class NickSaveAction implements Consumer<BaseResp> {
    public final ActivityHost host;
    public final String nick;

    public NickSaveAction(ActivityHost host, String nick) {
        this.host = host;
        this.nick = nick;
    }

    @Override
    public void accept(BaseResp resp) {
        LoginInfo loginInfo = LoginInfo.get();
        // If no login is stored there is no row to change, so nothing is written.
        if (loginInfo == null) return;
        ContentValues values = new ContentValues();
        values.put("userNick", nick);
        // Only the userNick column of the row with the login's id changes; the other columns stay
        // as they are.
        LitePal.update(LoginInfo.class, values, loginInfo.getBaseObjId());
    }
}
