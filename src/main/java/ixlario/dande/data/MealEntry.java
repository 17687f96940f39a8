package ixlario.dande.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One meal, with defaults for an unsaved entry: id and parentId -1, type BREAKFAST, empty lists.
 * DatabaseHelper stores type, mention, foods, waterCount, weight and parentId in MEALDATA, while
 * images live in IMAGEDATA and checked is never stored. Getters return the live lists, so changing
 * a returned list changes the entry. Foods are joined with commas when stored, so a food
 * containing a comma reads back as two.
 */
public class MealEntry implements Serializable {
    private long id = -1;
    private MealType type = MealType.BREAKFAST;
    private String mention = "";
    private List<String> foods = new ArrayList<>();
    private int waterCount = 0;
    private List<ImageEntry> images = new ArrayList<>();
    private long parentId = -1;
    private boolean checked = false;
    private double weight = 0;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public MealType getType() {
        return type;
    }

    public void setType(MealType type) {
        this.type = type;
    }

    public String getMention() {
        return mention;
    }

    public void setMention(String mention) {
        this.mention = mention;
    }

    public List<String> getFoods() {
        return foods;
    }

    public void setFoods(List<String> foods) {
        this.foods = foods;
    }

    public int getWaterCount() {
        return waterCount;
    }

    public void setWaterCount(int waterCount) {
        this.waterCount = waterCount;
    }

    public List<ImageEntry> getImages() {
        return images;
    }

    public void setImages(List<ImageEntry> images) {
        this.images = images;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }
}
