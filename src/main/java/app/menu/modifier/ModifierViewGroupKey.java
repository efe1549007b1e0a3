/*
 * Identifies a modifier group on screen by its group id and a view number, so the same group shown
 * in several views gets separate keys. equals and hashCode compare both fields with nulls handled,
 * which lets the key serve in hash maps; the fields are public and mutable, so a key must not be
 * changed while it is stored in a map.
 */
package app.menu.modifier;

public class ModifierViewGroupKey {
    public String groupKey;
    public Integer viewNumber;

    public ModifierViewGroupKey(String groupKey, Integer viewNumber) {
        this.groupKey = groupKey;
        this.viewNumber = viewNumber;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ModifierViewGroupKey that = (ModifierViewGroupKey) o;

        if (groupKey != null ? !groupKey.equals(that.groupKey) : that.groupKey != null) return false;
        return viewNumber != null ? viewNumber.equals(that.viewNumber) : that.viewNumber == null;

    }

    @Override
    public int hashCode() {
        int result = groupKey != null ? groupKey.hashCode() : 0;
        result = 31 * result + (viewNumber != null ? viewNumber.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ModifierViewGroupKey{" +
                "groupKey='" + groupKey + '\'' +
                ", viewNumber=" + viewNumber +
                '}';
    }
}
