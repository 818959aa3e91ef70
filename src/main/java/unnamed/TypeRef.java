package unnamed;

/**
 * The type JsonMapper.fromJson builds.
 */
public final class TypeRef<T> {
    public final Class<T> type;

    public TypeRef(Class<T> type) {
        this.type = type;
    }
}
