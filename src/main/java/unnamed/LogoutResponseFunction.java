/*
 * Maps a logout HTTP response to its BaseResp body inside an RxJava stream. It deletes every
 * stored LoginInfo row only when the server reports success. Any other outcome is thrown as an
 * error.
 */
package unnamed;

import com.example.raccoon.dialogwidget.app.bean.BaseResp;
import com.example.raccoon.dialogwidget.app.db.LoginInfo;

import org.litepal.LitePal;

import io.reactivex.rxjava3.functions.Function;
import retrofit2.HttpException;
import retrofit2.Response;

public class LogoutResponseFunction implements Function {
    public LogoutResponseFunction(UserCenterBaseFragment app) {

    }

    @Override
    public Object apply(Object o) throws Exception {
        Response baseRespHttpResponse = (Response) o;
        // Success requires both HTTP status 200 and a non-null body. Otherwise the whole response
        // is thrown as an HttpException.
        if (baseRespHttpResponse.raw().code() == 200
                && baseRespHttpResponse.body() != null) {
            // A body code other than 0 is an application-level failure and is thrown with the
            // server's message. Local login data is left untouched in that case.
            if (((BaseResp) baseRespHttpResponse.body()).getCode() == 0) {
                LitePal.deleteAll(LoginInfo.class);
                return (BaseResp) baseRespHttpResponse.body();
            }
            throw new RuntimeException(((BaseResp) baseRespHttpResponse.body()).getMsg());
        }
        throw new HttpException(baseRespHttpResponse);
    }
}
