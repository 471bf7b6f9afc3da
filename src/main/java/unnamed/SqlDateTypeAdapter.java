package unnamed;

import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class SqlDateTypeAdapter extends TypeAdapter<Date> {
    /**
     * Java.Sql.Date factory
     */
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(AdapterRegistry registry, TypeToken<T> typeToken) {
            // Matches the exact raw type only, so subclasses of Date are not handled. Any other
            // type returns null.
            return typeToken.getRawType() == Date.class ? (TypeAdapter<T>) new SqlDateTypeAdapter() : null;
        }
    };

    /**
     * SimpleDateFormat is not thread-safe, so read and write synchronize on this adapter. Month
     * names follow the default locale.
     */
    public final DateFormat format = new SimpleDateFormat("MMM d, yyyy");

    /**
     * Gets date value from {@link JsonReader}
     *
     * @param in Json document
     * @return Date
     */
    @Override
    public synchronized Date read(JsonReader in) {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        try {
            // The pattern has no time field, so the result is midnight in the default time zone.
            long utilDate = format.parse(in.nextString()).getTime();
            return new Date(utilDate);
        } catch (ParseException e) {
            throw new WrappedParseException(e);
        }
    }

    /**
     * Writes date value to {@link JsonWriter}
     *
     * @param out Json document
     * @param value Date
     */
    @Override
    public synchronized void write(JsonWriter out, Date value) {
        out.value(value == null ? null : format.format(value));
    }
}
