/*
 * Gson deserializer that builds an ItemInfo from a JSON object by reading its integer infoType:
 * the five person page types yield ItemInfoPerson, the three enterprise page types yield
 * ItemInfoEnterprise, and any other value yields null.
 */
package com.mivebex.openhr.mvp.item;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mivebex.openhr.data.PageType;

import java.lang.reflect.Type;

public class InfoDeserializer implements JsonDeserializer<ItemInfo> {

    @Override
    public ItemInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        // infoType selects the concrete ItemInfo subclass
        switch (jsonObject.get("infoType").getAsInt()) {
            case PageType.NEW_PEOPLE:
            case PageType.INTERESTED_PEOPLE:
            case PageType.SUITABLE_TALENTS:
            case PageType.POTENTIAL_ACQUAINTANCES:
            case PageType.HOT_PERSON:
                // A fresh Gson carries no custom adapters, so the subclass is filled by plain
                // field reflection and this deserializer is not entered again for it.
                return new Gson().fromJson(json, ItemInfoPerson.class);

            case PageType.NEW_ENTERPRISE:
            case PageType.INTERESTED_ENTERPRISES:
            case PageType.HOT_COMPANY:
                return new Gson().fromJson(json, ItemInfoEnterprise.class);

        }
        return null;
    }

}
