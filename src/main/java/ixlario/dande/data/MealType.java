package ixlario.dande.data;

import ixlario.dande.R;

/**
 * Meal kinds, each bundling a drawable, a name string, a string array of mentions and a lowercase
 * key. DatabaseHelper stores the constant name rather than the key and reads it back with valueOf,
 * so renaming or removing a constant makes rows already stored under the old name fail to load.
 */
public enum MealType {
    BREAKFAST(R.drawable.icon_breakfast, R.string.breakfast, R.array.breakfast_mentions, "breakfast"),
    LUNCH(R.drawable.icon_lunch, R.string.lunch, R.array.lunch_mentions, "lunch"),
    DINNER(R.drawable.icon_dinner, R.string.dinner, R.array.dinner_mentions, "dinner"),
    DESSERT(R.drawable.icon_dessert, R.string.dessert, R.array.dessert_mentions, "dessert"),
    WATER(R.drawable.icon_water, R.string.water, R.array.water_mentions, "water"),
    ALCOHOL(R.drawable.icon_alcohol, R.string.alcohol, R.array.alcohol_mentions, "alcohol"),
    MEDICINE(R.drawable.icon_medicine, R.string.medicine, R.array.medicine_mentions, "medicine"),
    EXERCISE(R.drawable.icon_exercise, R.string.exercise, R.array.exercise_mentions, "exercise"),
    WEIGHT(R.drawable.icon_weight, R.string.weight, R.array.weight_mentions, "weight");

    private int iconRes;
    private int nameRes;
    private int mentionsRes;
    private String key;

    MealType(int iconRes, int nameRes, int mentionsRes, String key) {
        this.iconRes = iconRes;
        this.nameRes = nameRes;
        this.mentionsRes = mentionsRes;
        this.key = key;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getNameRes() {
        return nameRes;
    }

    public int getMentionsRes() {
        return mentionsRes;
    }

    public String getKey() {
        return key;
    }
}
