/*
 * Counts occupational harm factors for a declaration, by category (dust, chemistry, physics,
 * radial, biology, other) and by a few named substances or noise. Each count is backed by a set of
 * Long ids, and its getter returns that set's size, so an id added twice is counted once. The has
 * flags are set on their own and are not derived from the sets.
 */
package cn.belrilia.modules.health.vo.work.harmFactorDeclare;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import lombok.Data;

@Data
public class DeclareHarmWorkNewVo implements Serializable {
    /**
     * Independent of dustTotalSet: an empty set does not clear this flag.
     */
    private boolean hasDust;
    private int dustTotal;
    /**
     * Adding ids 5, 5 and 7 leaves two elements, so getDustTotal() returns 2.
     */
    private Set<Long> dustTotalSet = new HashSet<>();
    private boolean hasChemistry;
    private int chemistryTotal;
    private Set<Long> chemistryTotalSet = new HashSet<>();
    private boolean hasPhysics;
    private int physicsTotal;
    private Set<Long> physicsTotalSet = new HashSet<>();
    private boolean hasRadial;
    private int radialTotal;
    private Set<Long> radialTotalSet = new HashSet<>();
    private boolean hasBiology;
    private int biologyTotal;
    private Set<Long> biologyTotalSet = new HashSet<>();
    private boolean hasOther;
    private int otherTotal;
    private Set<Long> otherTotalSet = new HashSet<>();

    /**
     * Per-substance counts follow the same pattern as the category totals: each int pairs with a
     * set whose size its getter returns.
     */
    private int sillicaDustNum;
    private Set<Long> sillicaDustNumSet = new HashSet<>();
    private int coalDustNum;
    private Set<Long> coalDustNumSet = new HashSet<>();
    private int asbestosNum;
    private Set<Long> asbestosNumSet = new HashSet<>();
    private int pbNum;
    private Set<Long> pbNumSet = new HashSet<>();
    private int benNum;
    private Set<Long> benNumSet = new HashSet<>();
    private int noiseNum;
    private Set<Long> noiseNumSet = new HashSet<>();


    /**
     * Replaces the Lombok getter, so a value stored through setDustTotal is never returned; only
     * the set's size is.
     */
    public int getDustTotal() {
        return this.dustTotalSet.size();
    }

    public int getChemistryTotal() {
        return this.chemistryTotalSet.size();
    }

    public int getPhysicsTotal() {
        return this.physicsTotalSet.size();
    }

    public int getRadialTotal() {
        return this.radialTotalSet.size();
    }

    public int getBiologyTotal() {
        return this.biologyTotalSet.size();
    }

    public int getOtherTotal() {
        return this.otherTotalSet.size();
    }


    /**
     * Like the other count getters, this reads only the set, so it changes only when ids are added
     * to or removed from the set.
     */
    public int getSillicaDustNum() {
        return this.sillicaDustNumSet.size();
    }

    public int getCoalDustNum() {
        return this.coalDustNumSet.size();
    }

    public int getAsbestosNum() {
        return this.asbestosNumSet.size();
    }

    public int getPbNum() {
        return this.pbNumSet.size();
    }

    public int getBenNum() {
        return this.benNumSet.size();
    }

    public int getNoiseNum() {
        return this.noiseNumSet.size();
    }
}
