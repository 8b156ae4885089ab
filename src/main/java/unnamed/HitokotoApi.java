package unnamed;

import com.example.raccoon.dialogwidget.app.bean.Hitokoto;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The sentence service at https://v1.hitokoto.cn (SentenceDataService sets that base URL).
 */
public interface HitokotoApi {

    /**
     * One random sentence of the given category ("c", e.g. "a"); the body holds the sentence
     * (hitokoto) and its source (from).
     */
    @GET("/")
    Call<Hitokoto> getSentence(@Query("c") String type);
}
