// Stand-in for the BBS mod's DataStorageUtils: data written as strict JSON bytes, and read back.
package mchorse.bbs_mod.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.Strictness;

import java.nio.charset.StandardCharsets;

import mchorse.bbs_mod.data.types.BaseType;

public class DataStorageUtils {

    private static final Gson GSON = new GsonBuilder().setStrictness(Strictness.STRICT).create();

    public static byte[] writeToBytes(BaseType data) {
        return GSON.toJson(data.toJson()).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Throws on bytes that are not the data this writes.
     */
    public static BaseType readFromBytes(byte[] bytes) {
        return BaseType.fromJson(GSON.fromJson(new String(bytes, StandardCharsets.UTF_8), JsonElement.class));
    }
}
