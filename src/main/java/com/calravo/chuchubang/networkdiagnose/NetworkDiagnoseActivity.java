/*
 * Starts one asynchronous GET for each fixed host in onCreate and keeps a status map per host that
 * begins with a "checking" message. Callbacks may arrive off the main thread, so report moves to
 * the UI thread before it writes the map and redraws. The view and the map are therefore touched
 * from one thread only. The LinkedHashMap keeps the hosts in the order declared, so the text stays
 * stable while results arrive in any order.
 */
package com.calravo.chuchubang.networkdiagnose;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.calravo.chuchubang.R;
import com.calravo.core.networks.okhttp.OkHttpManager;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Network diagnosis: asks each of the app's API hosts for an answer and shows, per host, whether
 * it could be reached.
 */
public class NetworkDiagnoseActivity extends AppCompatActivity {

    /**
     * Hosts to probe, in display order; adding one adds both a request and a block of text.
     */
    private static final String[] API_HOSTS = {
            "https://settings.portal.example/",
            "https://backend.shop.example/",
            "https://basket.store.example/",
            "https://api-product.example/",
    };

    /**
     * Written only on the UI thread, in onCreate and inside report's runnable, so it needs no
     * locking.
     */
    private final Map<String, String> results = new LinkedHashMap<>();
    private TextView resultView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, NetworkDiagnoseActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_diagnose);
        resultView = findViewById(R.id.tv_diagnose_result);
        for (String host : API_HOSTS) {
            // The placeholder goes in before the request starts, so any later result replaces it
            // rather than the other way round.
            results.put(host, getString(R.string.network_diagnose_checking));
            check(host);
        }
        // Draws every placeholder at once; each result then redraws the whole text.
        showResults();
    }

    /**
     * Any HTTP answer, whatever its code, means the host can be reached.
     */
    private void check(final String host) {
        OkHttpManager.getInstance().get(host).build().execute(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any I/O failure, such as a timeout or an unresolvable name, marks the host as
                // not reached and shows the exception's message.
                report(host, getString(R.string.network_diagnose_failed, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Closed at once because only the status code is used, and code() still reads
                // after close; for example, a 404 still reports the host as reached.
                response.close();
                report(host, getString(R.string.network_diagnose_ok, response.code()));
            }
        });
    }

    private void report(final String host, final String result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Replacing an existing key keeps its place in the LinkedHashMap, so a host's line
                // does not move when its result arrives.
                results.put(host, result);
                showResults();
            }
        });
    }

    private void showResults() {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : results.entrySet()) {
            text.append(entry.getKey()).append('\n').append(entry.getValue()).append("\n\n");
        }
        // trim removes the trailing blank line left after the last entry, for example the final
        // "\n\n".
        resultView.setText(text.toString().trim());
    }
}
