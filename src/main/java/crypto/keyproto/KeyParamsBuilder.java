/*
 * Builder that fills a KeyParams held by the base class, calling f() before handing each value to
 * the static setter on KeyParams.
 */
package crypto.keyproto;

public final class KeyParamsBuilder extends com.google.crypto.tink.shaded.protobuf.j0_2 implements com.google.crypto.tink.shaded.protobuf.l1_2 {

	public KeyParamsBuilder(com.google.crypto.tink.shaded.protobuf.l0_2 message) {
		super(message);
		return;
	}

	@Override
	public final Object clone() {
		return this.e_4();
	}

	public final void setKeyParam(KeyParam param) {
		this.f();
		crypto.keyproto.KeyParams.setKeyParam((crypto.keyproto.KeyParams) this.b, param);
		return;
	}

	public final void setVersion(int version) {
		this.f();
		// The version is passed on as given, with no range check.
		crypto.keyproto.KeyParams.setVersion((crypto.keyproto.KeyParams) this.b, version);
		return;
	}
}
