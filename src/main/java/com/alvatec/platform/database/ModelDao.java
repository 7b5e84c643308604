/*
 * Reads and replaces the stored ModelEntity rows in the local LitePal database through one lazily
 * created shared instance.
 */
package com.alvatec.platform.database;

import com.alvatec.platform.entity.ModelEntity;

import java.util.List;

import org.litepal.LitePal;

public class ModelDao extends BaseDao {
    public static final Object SYNC_LOCK = new Object();
    public static ModelDao instance = null;

    public ModelDao() {
    }

    /**
     * The check is repeated inside the lock so that two callers racing past the first check don't
     * both construct an instance.
     */
    public static ModelDao getInstance() {
        if (instance == null) {
            synchronized (SYNC_LOCK) {
                if (instance == null) {
                    instance = new ModelDao();
                }
            }
        }
        return instance;
    }

    public List<ModelEntity> getModelList() {
        return LitePal.findAll(ModelEntity.class);
    }

    /**
     * Every stored row is deleted before the save, so afterwards the table holds only the given
     * entries. An empty list leaves the table empty.
     */
    public void saveModelList(List<ModelEntity> modelEntityList) {
        LitePal.deleteAll(ModelEntity.class);
        LitePal.saveAll(modelEntityList);
    }
}
