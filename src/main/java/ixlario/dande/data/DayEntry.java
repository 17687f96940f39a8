package ixlario.dande.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One day: id stays -1 when no stored row was found, and meals holds its MealEntry objects, which
 * with their images are also Serializable.
 */
public class DayEntry implements Serializable {
    private long id = -1;
    private String mention = "";
    private List<MealEntry> meals = new ArrayList<>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public List<MealEntry> getMeals() {
        return meals;
    }

    public void setMeals(List<MealEntry> meals) {
        this.meals = meals;
    }
}
