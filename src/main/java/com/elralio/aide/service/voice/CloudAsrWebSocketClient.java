/*
 * WebSocket client bound to one CloudAsrService and to the config captured at construction. It
 * turns each text frame into an AsrResult and publishes it on the service's resultFlow. The
 * provider is read from the captured config, not from the manager's current one, so a later config
 * change does not affect an open socket. Open, close and error events are only logged.
 */
package com.elralio.aide.service.voice;

import android.util.Log;

import java.net.URI;
import kotlin.NoWhenBranchMatchedException;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public final class CloudAsrWebSocketClient extends WebSocketClient {
    final CloudServiceConfig config;

    final CloudAsrService  owner;

    public CloudAsrWebSocketClient(
            CloudAsrService cloudAsrService,
            CloudServiceConfig cloudServiceConfig,
            URI uri) {
        super(uri);
        this.config = cloudServiceConfig;
        this.owner = cloudAsrService;
    }

    /** 连接出错 */
    @Override
    public final void onError(Exception exception) {
        Log.e("CloudAsrService", "ASR WebSocket\u9519\u8bef", exception);
    }

    /** 收到识别结果消息，按服务商解析后写入结果Flow */
    @Override
    public final void onMessage(String string) {
        // A null frame becomes empty text, which the JSON parser rejects, so it ends as the empty
        // fallback result.
        if (string == null) {
            string = "";
        }
        String string2 = string;
        CloudServiceConfig cloudServiceConfig = this.config;
        ServiceProvider serviceProvider = cloudServiceConfig.getServiceProvider();
        AsrResult asrResult;
        try {
            // The three cloud providers share one JSON format here; MOCK ignores the payload.
            switch (serviceProvider) {
                case ALIYUN:
                case TENCENT:
                case HUAWEI:
                {
                    asrResult = CloudAsrService.parseAsrResult(string2);
                    break;
                }
                case MOCK:
                {
                    asrResult = new AsrResult(0.0, false, "");
                    break;
                }
                default:
                    // Thrown for a provider without a case here; the catch below turns it into the
                    // empty result too.
                    throw new NoWhenBranchMatchedException();
            }
        } catch (Exception unused) {
            // Any failure yields confidence 0.0, not final, empty text, so this path never
            // publishes null.
            asrResult = new AsrResult(0.0, false, "");
        }
        // StateFlow keeps only the latest value and does not re-emit a value equal to the current
        // one.
        CloudAsrService.getResultFlow(this.owner).setValue(asrResult);
    }

    /** 连接建立 */
    @Override
    public final void onOpen(ServerHandshake handshake) {
        Log.d("CloudAsrService", "ASR WebSocket\u8fde\u63a5\u6210\u529f: provider=" + this.config.getServiceProvider());
        ServiceProvider serviceProvider = this.config.getServiceProvider();
        switch (serviceProvider) {
            case ALIYUN:
            case TENCENT:
            case HUAWEI: {
                break;
            }
            case MOCK: {
                break;
            }
            default: {
                break;
            }
        }
    }

    /** 连接关闭 */
    @Override
    public final void onClose(int code, String reason, boolean remote) {
        Log.d("CloudAsrService", "ASR WebSocket\u5173\u95ed: code=" + code + ", reason=" + reason + ", remote=" + remote);
    }
}
