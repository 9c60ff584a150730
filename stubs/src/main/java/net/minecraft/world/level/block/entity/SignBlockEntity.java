// Stand-in for Minecraft (not served by any registry): only what the stendhal mod calls, behaving like the game where a job relies on it.
// The side the player faces is given when the sign is placed in front of them.
package net.minecraft.world.level.block.entity;

import net.minecraft.world.entity.player.Player;

public class SignBlockEntity {
    private final SignTextSlot playerSide;
    private SignText frontText = new SignText();
    private SignText backText = new SignText();

    public SignBlockEntity(SignTextSlot playerSide) {
        this.playerSide = playerSide;
    }

    public SignText getText(SignTextSlot slot) {
        return slot == SignTextSlot.FRONT ? frontText : backText;
    }

    public void setText(SignText text, SignTextSlot slot) {
        if (slot == SignTextSlot.FRONT) {
            frontText = text;
        } else {
            backText = text;
        }
    }

    public SignTextSlot getSlotPlayerIsFacing(Player player) {
        return playerSide;
    }
}
