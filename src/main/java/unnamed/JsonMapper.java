package unnamed;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/**
 * Gson, with the keys taken from each field's JsonName.
 */
public final class JsonMapper {

    private static final Gson GSON = new GsonBuilder().setFieldNamingStrategy(new FieldNamingStrategy() {
        @Override
        public String translateName(Field field) {
            JsonName name = field.getAnnotation(JsonName.class);
            return name != null ? name.value() : field.getName();
        }

        @Override
        public List<String> alternateNames(Field field) {
            JsonName name = field.getAnnotation(JsonName.class);
            return name != null ? Arrays.asList(name.alternate()) : List.of();
        }
    }).create();

    public <T> T fromJson(String json, TypeRef<T> type) {
        return GSON.fromJson(json, type.type);
    }

    public String toJson(Object value) {
        return GSON.toJson(value);
    }
}
