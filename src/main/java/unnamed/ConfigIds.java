/*
 * Integer constants used as identifiers; two of them are assigned in a static initializer instead
 * of inline.
 */
package unnamed;

public final class ConfigIds
{
	public final static int 
		abc_config_showMenuShortcutsWhenKeyboardPresent = 0x7F0B0008,
		abc_allow_stacked_button_bar = 0x7F0B0006,
		abc_config_actionMenuItemAllCaps = 0x7F0B0007,
		abc_action_bar_embed_tabs = 0x7F0B0002,
		bl_enable_pkg_recv_v12,
		bl_enable_pkg_recv_v8;

	static {
		bl_enable_pkg_recv_v12 = 0x7F0B0003;
		bl_enable_pkg_recv_v8 = 0x7F0B0004;
	}
}
