/*
 * Message with two int fields, key size and version, and a dispatch method j that returns the
 * operation chosen through KeyFormatSwitchMap. New builders, parsing and the parser all start from
 * DEFAULT_INSTANCE, so the static block must run before any of them. Reads go through getKeySize,
 * and writes go through KeySizeParamsBuilder into the static setter.
 */
package crypto.keyproto;

public final class KeySizeParams extends com.google.crypto.tink.shaded.protobuf.l0_2 implements com.google.crypto.tink.shaded.protobuf.l1_2 {

	/**
	 * Field numbers 2 and 3; these constants are not read anywhere in this class.
	 */
	public static final int KEY_SIZE_FIELD_NUMBER = 2;
	public static final int VERSION_FIELD_NUMBER = 3;
	private static volatile com.google.crypto.tink.shaded.protobuf.s1_2 PARSER;
	 private static final crypto.keyproto.KeySizeParams DEFAULT_INSTANCE;
	private int keySize_;
	private int version_;

	/**
	 * Writes straight into the field, with no check, so zero or a negative size is stored as
	 * given.
	 */
	public static void setKeySize(crypto.keyproto.KeySizeParams message, int keySize) {
		message.keySize_ = keySize;
		return;
	}

	public final int getKeySize() {
		return this.keySize_;
	}

	/**
	 * The cast needs i() on the default instance to return a KeySizeParamsBuilder, which case 2 of
	 * j builds.
	 */
	public static crypto.keyproto.KeySizeParamsBuilder newBuilder() {
		return ((crypto.keyproto.KeySizeParamsBuilder) crypto.keyproto.KeySizeParams.DEFAULT_INSTANCE.i());
	}

	/**
	 * Parsing starts from DEFAULT_INSTANCE, and a failure comes out as s0_2.
	 */
	public static crypto.keyproto.KeySizeParams parseFrom(com.google.crypto.tink.shaded.protobuf.p_2 data, com.google.crypto.tink.shaded.protobuf.a0_2 registry) throws com.google.crypto.tink.shaded.protobuf.s0_2 {
		return ((crypto.keyproto.KeySizeParams) com.google.crypto.tink.shaded.protobuf.l0_2.u(crypto.keyproto.KeySizeParams.DEFAULT_INSTANCE, data, registry));
	}

	// Dispatches the generated-message operation selected by its 1-based ordinal.
	@Override
	public final Object j(int method) {
		// A method value of 0 would read index -1 below, so it is rejected here first.
		if (method == 0) {
			throw new NullPointerException();
		}
		// For example, if the slot at method - 1 holds 3, the call returns the w1_2 built in case
		// 3, and a slot left at 0 falls to default.
		int operation = crypto.keyproto.KeyFormatSwitchMap.ordinalMap[method - 1];
		switch (operation) {
		case 7:
			return null;
		case 6:
			return Byte.valueOf(((byte) 1));
		case 1:
			return new crypto.keyproto.KeySizeParams();
		case 2:
			return new crypto.keyproto.KeySizeParamsBuilder(crypto.keyproto.KeySizeParams.DEFAULT_INSTANCE);
		case 3:
			// The field names are given in declaration order: keySize_ first, then version_.
			Object[] fields = new Object[2];
			fields[0] = "keySize_";
			fields[1] = "version_";
			return new com.google.crypto.tink.shaded.protobuf.w1_2(crypto.keyproto.KeySizeParams.DEFAULT_INSTANCE, "", fields);
		case 4:
			return crypto.keyproto.KeySizeParams.DEFAULT_INSTANCE;
		case 5:
			// Double-checked locking: PARSER is volatile, and the second read inside the lock
			// keeps two threads from each creating and storing a separate parser.
			com.google.crypto.tink.shaded.protobuf.s1_2 parser = crypto.keyproto.KeySizeParams.PARSER;
			if (parser == null) {
				synchronized (crypto.keyproto.KeySizeParams.class) {
					parser = crypto.keyproto.KeySizeParams.PARSER;
					if (parser == null) {
						parser = new com.google.crypto.tink.shaded.protobuf.k0_2(crypto.keyproto.KeySizeParams.DEFAULT_INSTANCE);
						crypto.keyproto.KeySizeParams.PARSER = parser;
					}
				}
			}
			return parser;
		default:
			throw new UnsupportedOperationException();
		}
	}

	static {
		// The default instance has to be assigned before it is handed to l0_2.w and before any
		// call that uses it.
		DEFAULT_INSTANCE = new crypto.keyproto.KeySizeParams();
		com.google.crypto.tink.shaded.protobuf.l0_2.w(crypto.keyproto.KeySizeParams.class, crypto.keyproto.KeySizeParams.DEFAULT_INSTANCE);
	}
}
