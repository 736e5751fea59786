/*
 * Room type converters that store a list of FlowNode as one JSON text column and rebuild the list
 * when reading. Both directions use the shared Gson from GsonInstance.
 */
package com.dralatro.general.room.paper;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dralatro.general.DataPaperCell.FlowNode;
import com.dralatro.general.helper.GsonInstance;

import java.lang.reflect.Type;
import java.util.List;

public class PaperTypeConverter {
    @TypeConverter
    public String nodeListToString(List<FlowNode> nodeList) {
        Gson gson = GsonInstance.getInstance().getGson();
        return gson.toJson(nodeList);
    }

    @TypeConverter
    public List<FlowNode> stringToNodeList(String nodeListStr) {
        // The TypeToken keeps the generic element type, so Gson builds FlowNode objects rather
        // than generic maps. A null column string gives a null list.
        Type listType = new TypeToken<List<FlowNode>>() {}.getType();
        return GsonInstance.getInstance().getGson().fromJson(nodeListStr, listType);
    }
}
