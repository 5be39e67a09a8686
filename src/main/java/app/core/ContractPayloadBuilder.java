/*
 * Serializes a contract submission into one JSON string with three members: images, built from the
 * URIs; ocrResults, a list of zero or one OCR result; and finalResult, the seven bonus-rule
 * numbers copied from a TaskBonusRule. One shared Gson instance does both the tree conversion and
 * the final output.
 */
package app.core;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.elralio.aide.data.remote.vo.ContractOcrResultVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ContractPayloadBuilder {
    public static final ContractPayloadBuilder INSTANCE = new ContractPayloadBuilder();
    private static final Gson gson = new Gson();

    public static String buildPayload(List imageUris, ContractOcrResultVO ocrResult, TaskBonusRule finalResult) {
        JsonObject payload = new JsonObject();
        Gson gson2 = gson;
        List imageList = new ArrayList(imageUris.size());
        // Each element must be a Uri or the cast throws ClassCastException, and the timestamp is
        // read separately for each image, so entries in a long list can carry different times.
        for (Object uri : imageUris) {
            Map<String, Object> image = new LinkedHashMap<>();
            image.put("imageUrl", ((Uri) uri).toString());
            image.put("uploadTimestamp", Long.valueOf(System.currentTimeMillis()));
            imageList.add(image);
        }
        payload.add("images", gson2.toJsonTree(imageList).getAsJsonArray());
        Gson gson3 = gson;
        // A null ocrResult yields an empty array rather than a missing or null member.
        payload.add("ocrResults", gson3.toJsonTree(ocrResult != null ? Collections.singletonList(ocrResult) : Collections.emptyList()).getAsJsonArray());
        JsonObject jsonElement = new JsonObject();
        jsonElement.addProperty("baseTaskAmount", finalResult.getBaseTaskAmount());
        jsonElement.addProperty("bonusThreshold1", finalResult.getBonusThreshold1());
        jsonElement.addProperty("bonusAmount1", finalResult.getBonusAmount1());
        jsonElement.addProperty("bonusThreshold2", finalResult.getBonusThreshold2());
        jsonElement.addProperty("bonusAmount2", finalResult.getBonusAmount2());
        jsonElement.addProperty("bonusThreshold3", finalResult.getBonusThreshold3());
        jsonElement.addProperty("bonusAmount3", finalResult.getBonusAmount3());
        payload.add("finalResult", jsonElement);
        String json = gson3.toJson(payload);
        return json;
    }
}
