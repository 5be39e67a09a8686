/*
 * Builder that sets the key size on a KeySizeParams held by the base class, calling f() before
 * each write and passing the value through unchecked.
 */
package crypto.keyproto;

public final class KeySizeParamsBuilder extends com.google.crypto.tink.shaded.protobuf.j0_2 implements com.google.crypto.tink.shaded.protobuf.l1_2 {

	public KeySizeParamsBuilder(com.google.crypto.tink.shaded.protobuf.l0_2 message) {
		super(message);
		return;
	}

	@Override
	public final Object clone() {
		return this.e_4();
	}

	public final void setKeySize(int keySize) {
		this.f();
		crypto.keyproto.KeySizeParams.setKeySize((crypto.keyproto.KeySizeParams) this.b, keySize);
		return;
	}
}
