package app.bootstrap;

import android.content.Context;

import com.garralia.R;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Builds the retrofit client for the config endpoints. Its base address is the API_BASE_URL
 * setting, or R.string.api_base_url (this machine) when none is set.
 */
public final class ApiClientFactory {

    /** The config endpoints; each takes an address relative to the base, or a full one. */
    public interface Api {
        @GET
        Call<ServerResponseBody> first(@Url String endpoint);

        @GET
        Call<ServerResponseBody> second(@Url String endpoint);
    }

    private ApiClientFactory() {
    }

    public static Api create(Context context) {
        String base = AppSettings.getString(PrefKeys.API_BASE_URL, context.getString(R.string.api_base_url));
        return new Retrofit.Builder()
                .baseUrl(base)
                .addConverterFactory(new Converter.Factory() {
                    @Override
                    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                        return type == ServerResponseBody.class ? body -> new ServerResponseBody(body.string()) : null;
                    }
                })
                .build()
                .create(Api.class);
    }
}
