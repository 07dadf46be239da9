package app.encoders.proto;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.ProtobufEncoder;

import java.io.IOException;

/**
 * An {@link ObjectEncoder} that hands every object on to {@link ProtobufEncoder.Builder}.
 */
public final class ProtoObjectEncoder implements ObjectEncoder<Object> {

  /**
   * Single shared instance; the private constructor keeps it the only one.
   */
  public static final ProtoObjectEncoder INSTANCE = new ProtoObjectEncoder();

  private ProtoObjectEncoder() {}

  @Override
  public final void encode(Object obj, ObjectEncoderContext ctx)
      throws IOException {
    // If this call ever returns, throw null raises a NullPointerException, so encode never
    // completes normally.
    ProtobufEncoder.Builder.a(obj, ctx);
    // a() is not expected to return
    throw null;
  }
}
