/*
 * A stateless mapping step of a reply chain, shared as the single INSTANCE. It passes the body on
 * only when the status is 200 and the body's code is 0. Otherwise it throws, so the chain's error
 * path takes over.
 */
package unnamed;

import com.example.raccoon.dialogwidget.app.bean.BaseResp;

import io.reactivex.rxjava3.functions.Function;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Takes the answer out of a plain server reply: an HTTP error or a code other than 0 throws (with
 * the server's message), so only an accepted change goes on.
 */
public final class NickResultMapper implements Function<Response<BaseResp>, BaseResp> {
    public static final NickResultMapper INSTANCE = new NickResultMapper();

    private NickResultMapper() {
    }

    @Override
    public BaseResp apply(Response<BaseResp> response) {
        // A 200 with no body is treated as an HTTP failure, as is any other status such as 201 or
        // 500.
        if (response.code() == 200 && response.body() != null) {
            if (response.body().getCode() != 0) {
                throw new RuntimeException(response.body().getMsg());
            }
            return response.body();
        }
        throw new HttpException(response);
    }
}
