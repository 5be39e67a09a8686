package crypto.keyproto;

// Maps the ordinals of the message operations to the cases of the dispatch switch.
public abstract class KeyTypeSwitchMap {
	static final int[] ordinalMap;

	static {
		ordinalMap = new int[androidx.room.j0_2.f(7).length];
		try {
			KeyTypeSwitchMap.ordinalMap[androidx.room.j0_2.e(4)] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			KeyTypeSwitchMap.ordinalMap[androidx.room.j0_2.e(5)] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			KeyTypeSwitchMap.ordinalMap[androidx.room.j0_2.e(3)] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			KeyTypeSwitchMap.ordinalMap[androidx.room.j0_2.e(6)] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			KeyTypeSwitchMap.ordinalMap[androidx.room.j0_2.e(7)] = 5;
		} catch (NoSuchFieldError e) {
		}
		try {
			KeyTypeSwitchMap.ordinalMap[androidx.room.j0_2.e(1)] = 6;
		} catch (NoSuchFieldError e) {
		}
		try {
			KeyTypeSwitchMap.ordinalMap[androidx.room.j0_2.e(2)] = 7;
		} catch (NoSuchFieldError e) {
		}
	}

	public KeyTypeSwitchMap()
	{
		return;
	}
}
