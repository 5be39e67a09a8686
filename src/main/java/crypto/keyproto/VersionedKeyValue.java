/*
 * Message holding an int version and a p_2 key value, with a dispatch method j that reads
 * KeyValueSwitchMap's table to pick which object to return. A new builder, parseFrom and the
 * shared parser all start from DEFAULT_INSTANCE, which the static block creates and passes to
 * l0_2.w. The version can only be reset to 0 here, and the key value is replaced as a whole
 * through setKeyValue.
 */
package crypto.keyproto;

public final class VersionedKeyValue extends com.google.crypto.tink.shaded.protobuf.l0_2 implements com.google.crypto.tink.shaded.protobuf.l1_2 {

	/**
	 * Field numbers 1 and 3 are declared but not read within this class.
	 */
	public static final int VERSION_FIELD_NUMBER = 1;
	public static final int KEY_VALUE_FIELD_NUMBER = 3;
	private static volatile com.google.crypto.tink.shaded.protobuf.s1_2 PARSER;
	 private static final crypto.keyproto.VersionedKeyValue DEFAULT_INSTANCE;
	private int version_;
	/**
	 * Starts as p_2.b instead of null, so getKeyValue on a new or default message returns that
	 * value.
	 */
	private com.google.crypto.tink.shaded.protobuf.p_2 keyValue_ = com.google.crypto.tink.shaded.protobuf.p_2.b;

	/**
	 * Zero is the same value a new message holds, so after this the version reads as if it had
	 * never been set.
	 */
	public static void clearVersion(crypto.keyproto.VersionedKeyValue message) {
		message.version_ = 0;
	}

	/**
	 * The parameter's type is o_2, but it is stored in a p_2 field, which compiles only if o_2 is
	 * a subtype of p_2; the value is stored without a null check.
	 */
	public static void setKeyValue(crypto.keyproto.VersionedKeyValue message, com.google.crypto.tink.shaded.protobuf.o_2 value) {
		message.keyValue_ = value;
	}

	public final com.google.crypto.tink.shaded.protobuf.p_2 getKeyValue() {
		return this.keyValue_;
	}

	public final int getVersion() {
		return this.version_;
	}

	public static crypto.keyproto.VersionedKeyValueBuilder newBuilder() {
		return (crypto.keyproto.VersionedKeyValueBuilder) DEFAULT_INSTANCE.i();
	}

	public static crypto.keyproto.VersionedKeyValue parseFrom(com.google.crypto.tink.shaded.protobuf.p_2 data, com.google.crypto.tink.shaded.protobuf.a0_2 registry) throws com.google.crypto.tink.shaded.protobuf.s0_2 {
		return (crypto.keyproto.VersionedKeyValue) com.google.crypto.tink.shaded.protobuf.l0_2.u(DEFAULT_INSTANCE, data, registry);
	}

	// Dispatches the generated-message operation selected by its 1-based ordinal.
	@Override
	public final Object j(int method) {
		if (method == 0) {
			throw new NullPointerException();
		}
		// Reads KeyValueSwitchMap, unlike KeySizeParams, which reads KeyFormatSwitchMap; a slot
		// left at 0 reaches default and throws.
		int operation = KeyValueSwitchMap.ordinalMap[method - 1];
		switch (operation) {
		case 7:
			return null;
		case 6:
			return Byte.valueOf(((byte) 1));
		case 1:
			return new VersionedKeyValue();
		case 2:
			return new VersionedKeyValueBuilder(DEFAULT_INSTANCE);
		case 3:
			// The field names go in declaration order: version_, then keyValue_.
			Object[] fields = new Object[2];
			fields[0] = "version_";
			fields[1] = "keyValue_";
			return new com.google.crypto.tink.shaded.protobuf.w1_2(DEFAULT_INSTANCE, "", fields);
		case 4:
			return DEFAULT_INSTANCE;
		case 5:
			// Same double-checked locking as in KeySizeParams: the volatile read comes first, then
			// a second read under the class lock, so only one parser is ever created and stored.
			com.google.crypto.tink.shaded.protobuf.s1_2 parser = crypto.keyproto.VersionedKeyValue.PARSER;
			if (parser == null) {
				synchronized (crypto.keyproto.VersionedKeyValue.class) {
					parser = crypto.keyproto.VersionedKeyValue.PARSER;
					if (parser == null) {
						parser = new com.google.crypto.tink.shaded.protobuf.k0_2(crypto.keyproto.VersionedKeyValue.DEFAULT_INSTANCE);
						crypto.keyproto.VersionedKeyValue.PARSER = parser;
					}
				}
			}
			return parser;
		default:
			throw new UnsupportedOperationException();
		}
	}

	static {
		// Must run before newBuilder, parseFrom or any case of j that returns or wraps
		// DEFAULT_INSTANCE.
		DEFAULT_INSTANCE = new crypto.keyproto.VersionedKeyValue();
		com.google.crypto.tink.shaded.protobuf.l0_2.w(crypto.keyproto.VersionedKeyValue.class, DEFAULT_INSTANCE);
	}
}
