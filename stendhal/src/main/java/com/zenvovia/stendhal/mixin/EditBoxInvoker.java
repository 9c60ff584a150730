package com.zenvovia.stendhal.mixin;

import net.minecraft.client.gui.components.MultilineTextField;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Asks the book editor's text field whether a text would pass its line limit.
 */
@Mixin(MultilineTextField.class)
public interface EditBoxInvoker {
    @Invoker("overflowsLineLimit")
    boolean invokeExceedsMaxLines(String text);
}
