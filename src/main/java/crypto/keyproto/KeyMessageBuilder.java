/*
 * Builder around a KeyMessage held by the base class: each setter calls f() first and then passes
 * its argument to the matching static setter on KeyMessage.
 */
package crypto.keyproto;

public final class KeyMessageBuilder extends com.google.crypto.tink.shaded.protobuf.j0_2 implements com.google.crypto.tink.shaded.protobuf.l1_2 {

	public KeyMessageBuilder(com.google.crypto.tink.shaded.protobuf.l0_2 message) {
		super(message);
		return;
	}

	@Override
	public final Object clone() {
		return this.e_4();
	}

	public final void setKeyValue(com.google.crypto.tink.shaded.protobuf.o_2 value) {
		this.f();
		// The cast needs the constructor to have been given a KeyMessage; any other message throws
		// ClassCastException here.
		crypto.keyproto.KeyMessage.setKeyValue((crypto.keyproto.KeyMessage) this.b, value);
		return;
	}

	public final void setKeyParams(KeyParams params) {
		this.f();
		crypto.keyproto.KeyMessage.setKeyParams((crypto.keyproto.KeyMessage) this.b, params);
		return;
	}
}
