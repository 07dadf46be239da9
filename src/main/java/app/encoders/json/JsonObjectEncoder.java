package app.encoders.json;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

import java.io.IOException;

/**
 * An {@link ObjectEncoder} that hands every object on to {@link JsonDataEncoderBuilder}.
 */
public final class JsonObjectEncoder implements ObjectEncoder<Object> {

  /**
   * Single shared instance; the private constructor keeps it the only one.
   */
  public static final JsonObjectEncoder INSTANCE = new JsonObjectEncoder();

  private JsonObjectEncoder() {}

  @Override
  public final void encode(Object obj, ObjectEncoderContext ctx)
      throws IOException {
    // If this call ever returns, throw null raises a NullPointerException, so encode never
    // completes normally.
    JsonDataEncoderBuilder.a(obj, ctx);
    // a() is not expected to return
    throw null;
  }
}
