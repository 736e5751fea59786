/*
 * Lazily created singleton around ModuleStatusDao. The DAO is fetched from the BaseDBHelper
 * database once, when the instance is built, and reads by class id and bulk writes are forwarded
 * to it.
 */
package com.dralatro.user.modulestatus;

import com.dralatro.general.room.BaseDBHelper;

import java.util.List;

public class ModuleStatusDataBaseHelper extends BaseDBHelper {

    private static ModuleStatusDataBaseHelper moduleStatusDataBaseHelper = null;
    private final ModuleStatusDao moduleStatusDao = getDB().moduleStatusDao();

    private ModuleStatusDataBaseHelper() {
    }

    public static ModuleStatusDataBaseHelper getInstance() {
        if (moduleStatusDataBaseHelper == null) {
            moduleStatusDataBaseHelper = new ModuleStatusDataBaseHelper();
        }
        return moduleStatusDataBaseHelper;
    }

    public List<ModuleStatus> getModuleStatusByClassId(String class_id) {
        return moduleStatusDao.getModuleStatusByClassId(class_id);
    }

    /**
     * Rows are inserted with replace-on-conflict. Stored rows that are not in the list are left in
     * place, not deleted.
     */
    public void updateModuleStatus(List<ModuleStatus> moduleStatuses){
        moduleStatusDao.insertAll(moduleStatuses);
    }
}
