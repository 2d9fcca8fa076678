// Stand-in for Minecraft's FoodData: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.food;

// A player's food level (0-20) and saturation (no hunger drain or natural healing in the stand-in).
public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    // Eating: food up by the amount (to 20), saturation by amount * modifier * 2 (up to the food level).
    public void eat(int food, float saturationModifier) {
        foodLevel = Math.min(foodLevel + food, 20);
        saturationLevel = Math.min(saturationLevel + food * saturationModifier * 2.0F, foodLevel);
    }

    // Host: the client copy takes the server's values.
    public void copyFrom(FoodData other) {
        foodLevel = other.foodLevel;
        saturationLevel = other.saturationLevel;
    }
}
