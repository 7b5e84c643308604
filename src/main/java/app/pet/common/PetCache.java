/*
 * Keeps a single shared instance holding the account's pets and devices in memory, plus the
 * selected pet id, which it mirrors in MMKV's default store under "pet_id" so it survives
 * restarts. setPets reconciles the selection with a new pet list. getCurrentPet resolves the
 * selection from the stored id. clear resets all of it and drops the instance, so the next
 * getInstance builds a fresh one.
 */
package app.pet.common;

import com.alvatec.platform.entity.DeviceEntity;
import com.alvatec.platform.entity.Pet;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

// 存储当前用户所选宠物的id，以及本账户下的所有宠物和设备

public class PetCache {

    /**
     * Created lazily by getInstance; clear sets it back to null.
     */
    public static PetCache instance = null;
    public static final Object lock = new Object();

    /**
     * Read once, when an instance is built; -1 when nothing is stored.
     */
    public int currentPetId = MMKV.defaultMMKV().decodeInt("pet_id", -1);

    public List<Pet> pets;

    public List<DeviceEntity> devices;

    /**
     * The outer check skips the lock once an instance exists; the inner check stops two threads
     * that both passed the outer check from each building one.
     */
    public static PetCache getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new PetCache();
                }
            }
        }
        return instance;
    }

    /**
     * Matches against the id stored in MMKV, not the field. Example: pets with ids [5, 8] and
     * stored id 3 give no match, so pet 5, the first, is returned. Null or empty pets give null.
     */
    public Pet getCurrentPet() {
        if (pets == null || pets.size() == 0) {
            return null;
        }
        for (Pet pet : pets) {
            if (pet.getId() == MMKV.defaultMMKV().decodeInt("pet_id", -1)) {
                return pet;
            }
        }
        return pets.get(0);
    }

    /**
     * Creates the list lazily so callers never get null; after setDevices(null) the next call
     * hands back a new empty list.
     */
    public List<DeviceEntity> getDevices() {
        if (devices == null) {
            devices = new ArrayList<>();
        }
        return devices;
    }

    public List<Pet> getPets() {
        if (pets == null) {
            pets = new ArrayList<>();
        }
        return pets;
    }

    public void clear() {
        devices = null;
        pets = null;
        currentPetId = -1;
        MMKV.defaultMMKV().encode("pet_id", -1);
        // Holders of the old object keep its now-empty state; getInstance then builds a new one,
        // which reads -1 from MMKV.
        instance = null;
    }

    public void setCurrentPetId(int currentPetId) {
        this.currentPetId = currentPetId;
        MMKV.defaultMMKV().encode("pet_id", currentPetId);
    }

    public void setDevices(List<DeviceEntity> devices) {
        this.devices = devices;
    }

    /**
     * Example: with currentPetId 8 and p holding ids [5, 8], pet 8 is marked chosen. With
     * currentPetId 3, the id switches to 5 and is stored, but no pet is marked. A null or empty p
     * leaves the selection as it was and still replaces the list.
     */
    public void setPets(List<Pet> p) {
        if (pets == null) {
            pets = new ArrayList<>();
        }
        if (pets.size() > 0) {
            for (Pet pet : pets) {
                // Flags are cleared on the previous list, so any of its Pet objects held elsewhere
                // no longer read as chosen.
                pet.setChoose(false);
            }
        }
        if (p != null && p.size() > 0) {
            boolean defaultPet = true;
            for (Pet pet : p) {
                if(pet.getId() == currentPetId) {
                    defaultPet = false;
                    pet.setChoose(true);
                    break;
                }
            }
            // 未找到当前宠物时默认选第一个
            if(defaultPet) {
                currentPetId = p.get(0).getId();
                MMKV.defaultMMKV().encode("pet_id", p.get(0).getId());
            }
        }
        pets = p;
    }
}
