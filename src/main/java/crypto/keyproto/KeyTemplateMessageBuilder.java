/*
 * Builder for a KeyTemplateMessage: each method calls f() and then passes to the matching static
 * method on KeyTemplateMessage, which sets the template, sets the format or clears the template.
 */
package crypto.keyproto;

public final class KeyTemplateMessageBuilder extends com.google.crypto.tink.shaded.protobuf.j0_2 implements com.google.crypto.tink.shaded.protobuf.l1_2 {

	public KeyTemplateMessageBuilder(com.google.crypto.tink.shaded.protobuf.l0_2 message) {
		super(message);
		return;
	}

	@Override
	public final Object clone() {
		return this.e_4();
	}

	public final void setKeyTemplate(KeyTemplate template) {
		this.f();
		crypto.keyproto.KeyTemplateMessage.setKeyTemplate((crypto.keyproto.KeyTemplateMessage) this.b, template);
		return;
	}

	public final void setKeyFormat(KeyFormat format) {
		this.f();
		crypto.keyproto.KeyTemplateMessage.setKeyFormat((crypto.keyproto.KeyTemplateMessage) this.b, format);
		return;
	}

	public final void clearKeyTemplate() {
		this.f();
		// Only the template is cleared; the format set through setKeyFormat is left as it was.
		crypto.keyproto.KeyTemplateMessage.clearKeyTemplate((crypto.keyproto.KeyTemplateMessage) this.b);
		return;
	}
}
