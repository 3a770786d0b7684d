// Stand-in for the Paper server API, not the real thing: the meta of an item that wears, with its damage.
package org.bukkit.inventory.meta;

public class Damageable extends ItemMeta {

    private int damage;

    public int getDamage() {
        return damage;
    }

    public void setDamage(int damage) {
        this.damage = damage;
    }

    @Override
    public String toString() {
        return super.toString() + " damage " + damage;
    }
}
