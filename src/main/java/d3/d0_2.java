/*
 * Builds one telemetry record when a w3.g_2 task completes and posts it to the manager p's
 * handler. a first checks p.a() and the shared configuration from e3.n, then finds the client
 * registered under key r in p.y; only e3.b_2 clients are reported. Sampling and version values
 * come from that configuration or from fixed defaults, and b can veto the record or override the
 * timing flag and disableServiceId for one client. Result codes are read from the task, timing
 * from s and t, and the record is wrapped in e0_2 and sent as message 18.
 */
package d3;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.google.android.gms.common.api.Status;

public final class d0_2<T> implements w3.c_2<T> {
    public final d_2 p;
    public final int q;
    public final a_2<?> r;
    public final long s;
    public final long t;

    @Override
    public final void a(final w3.g_2<T> task) {
        // Nothing is recorded when p.a() is false.
        if (!p.a()) {
            return;
        }

        final e3.o_2 config = e3.n.a().a;
        // Proceeds only when there is no shared configuration or its q flag is set; otherwise the
        // task result is dropped.
        if (config == null || config.q) {
            final d_2 googleApiManager = p;
            final a_2<?> key = r;
            // Get the ApiInfo object corresponding to the ApiKey
            final w_2<?> apiInfo = (w_2<?>) googleApiManager.y.get(key);
            if (apiInfo == null) {
                return;
            }
            final c3.a_2.f_2 apiClient = apiInfo.q;
            if (!(apiClient instanceof e3.b_2)) {
                return;
            }

            final e3.b_2<?> baseGmsClient = (e3.b_2<?>) apiClient;
            int disableServiceId;
            int samplingRate;
            int configVersion;
            // Timing data is attached only when s is positive; this flag is later narrowed by the
            // configuration.
            boolean hasMethodsRun = this.s > 0L;
            final int eventType = 100;
            if (config != null) {
                final boolean featureEnabled = config.r;

                hasMethodsRun = hasMethodsRun && featureEnabled;
                samplingRate = config.s;
                disableServiceId = config.t;

                configVersion = config.p;
                boolean hasConfigurations = baseGmsClient.v != null;

                // The per-client configuration is consulted only when the client has v and h() is
                // false; a null from b drops the whole record.
                if (hasConfigurations && !baseGmsClient.h()) {
                    // client-specific configuration overrides the root values
                    final e3.d_2 telemetryConfiguration = b(
                            apiInfo, baseGmsClient, this.q
                    );
                    if (telemetryConfiguration == null) {
                        return;
                    }

                    // This replaces the earlier result, so the client's r flag, not the shared r
                    // flag, decides whether timing is sent.
                    hasMethodsRun = telemetryConfiguration.r &&
                            this.s > 0L;

                    disableServiceId = telemetryConfiguration.t;
                }
            } else {
                // Without a shared configuration the record uses version 0, disableServiceId 100
                // and samplingRate 5000.
                configVersion = 0;
                disableServiceId = 100;
                samplingRate = 5000;
            }

            int gmsCoreStatusCode;
            int connectionResultCode;
            final boolean isSuccessful = task.k();
            if (isSuccessful) { // Success!
                gmsCoreStatusCode = 0;
                connectionResultCode = 0;
            } else {
                // Failure starts with connectionResultCode -1, which stays unless the exception's
                // Status carries a connection result.
                connectionResultCode = -1;
                // When task.i() is true the status code is 100; an exception that is not a c3.b_2
                // gives 101.
                if (task.i()) {
                    gmsCoreStatusCode = eventType;
                } else {
                    final int unknownStatusCode = 101;
                    final Exception taskException = task.g();
                    if (taskException instanceof c3.b_2) {
                        final c3.b_2 apiException = (c3.b_2) taskException;
                        final Status status = apiException.p;
                        gmsCoreStatusCode = status.q;
                        final b3.b_2 connectionResult = status.t;
                        if (connectionResult != null) {
                            // if connectionResult is null connectionResultCode is default to -1
                            connectionResultCode = connectionResult.q;
                        }
                    } else {

                        gmsCoreStatusCode = unknownStatusCode;
                    }
                }
            }

            int elapsedRealtime = -1;
            long systemClockMs = 0;
            long systemClockElapsedRealtime = 0;
            // Otherwise the timing fields stay at -1, 0 and 0.
            if (hasMethodsRun) {
                systemClockElapsedRealtime = this.s;
                systemClockMs = System.currentTimeMillis();
                // Milliseconds since t, narrowed to int; for example elapsedRealtime 10500 and t
                // 10000 give 500.
                elapsedRealtime = (int) (SystemClock.elapsedRealtime() - this.t);
            }
            final int clientVersion = baseGmsClient.q;

            final e3.k_2 gmsCoreEvent = new e3.k_2(
                    this.q, gmsCoreStatusCode, connectionResultCode,
                    systemClockElapsedRealtime, systemClockMs, null, null, clientVersion,
                    elapsedRealtime
            );

            final e0_2 forwarder = new e0_2(
                    gmsCoreEvent, configVersion, samplingRate, disableServiceId);

            final Handler handler = googleApiManager.C;
            final Message message = handler.obtainMessage(18, forwarder);

            handler.sendMessage(message);
        }
    }

    /**
     * Returns the client's telemetry configuration only when it exists, its q flag is set,
     * eventApiId passes the lists and info.A is below its t; otherwise null. For example, with
     * included ids {3, 7}, id 7 is listed, and if info.A is 2 and t is 5 the configuration is
     * returned.
     */
    public static e3.d_2 b(
            final w_2<?> info,
            final e3.b_2<?> client,
            final int eventApiId
    ) {
        final e3.q0_2 clientConfiguration = client.v;
        final e3.d_2 telemetryConfiguration =
                (clientConfiguration == null) ? null : clientConfiguration.s;

        if (telemetryConfiguration != null && telemetryConfiguration.q) {
            boolean listed = false;
            final int[] includedIds = telemetryConfiguration.s;
            if (includedIds != null) {
                // when this list is present, the id has to be on it
                for (final int includedId : includedIds) {
                    if (includedId == eventApiId) {
                        listed = true;
                        break;
                    }
                }
                if (!listed) {
                    return null;
                }
            } else {
                // otherwise an id on the excluded list is rejected
                final int[] excludedIds = telemetryConfiguration.u;
                if (excludedIds != null) {
                    for (final int excludedId : excludedIds) {
                        if (excludedId == eventApiId) {
                            listed = true;
                            break;
                        }
                    }
                    if (listed) {
                        return null;
                    }
                }
            }
            if (info.A < telemetryConfiguration.t) {
                return telemetryConfiguration;
            }
        }
        return null;
    }

    /**
     * t is compared with SystemClock.elapsedRealtime, so it must come from that same clock.
     */
    public d0_2(
            d_2 manager, int apiId, a_2<?> apiKey, long delayMillis,
            long startElapsedTime
    ) {
        this.p = manager;
        this.q = apiId;
        this.r = apiKey;
        this.s = delayMillis;
        this.t = startElapsedTime;
    }
}
