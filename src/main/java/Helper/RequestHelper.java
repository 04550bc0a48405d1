/*
 * Posts a JSON string with a content type to a URL and returns the reply body as text. The call
 * blocks, so Android callers must run it off the main thread.
 */
package Helper;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RequestHelper {

    private final OkHttpClient client = new OkHttpClient();

    //POST json 到服务器，返回响应内容
    public String Post(String json, MediaType contentType, String url) throws IOException {
        Request request = new Request.Builder().url(url).post(RequestBody.create(json, contentType)).build();
        // Try-with-resources closes the response once its body has been read into a string.
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }
}
