package unnamed;

import com.example.raccoon.dialogwidget.app.bean.CheckInDownloadReps;

import java.util.Map;

public interface CheckInApi {
    /**
     * Returns a call to the check-in download path, with the params map passed as given.
     */
    @ApiPath("/dialogwidget/check_in/download")
    RetrofitCall<CheckInDownloadReps> download(@ParamAnnotation Map<String, String> params);
}
