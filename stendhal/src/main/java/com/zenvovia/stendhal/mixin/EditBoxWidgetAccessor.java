package com.zenvovia.stendhal.mixin;

import net.minecraft.client.gui.components.MultiLineEditBox;
import net.minecraft.client.gui.components.MultilineTextField;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Reaches the text field inside the book editor's edit box, where the cursor and the selection are.
 */
@Mixin(MultiLineEditBox.class)
public interface EditBoxWidgetAccessor {
    @Accessor("textField")
    MultilineTextField getEditBox();
}
