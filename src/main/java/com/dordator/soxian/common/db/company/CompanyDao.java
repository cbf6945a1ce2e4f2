/*
 * Stores CompanyModel rows, one per compId, where the currentComp column holds "Y" for the
 * selected company and "N" for the others. get finds the "Y" row, and the two updateCurrentComp
 * overloads move that mark. Every method catches and logs exceptions; the read methods then return
 * null.
 */
package com.dordator.soxian.common.db.company;

import android.util.Log;

import com.dordator.soxian.common.model.company.CompanyModel;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;

public class CompanyDao {
    public static void save(DbManager db, CompanyModel company) {
        try {
            // Removing any row with the same compId first makes save replace that company instead
            // of adding a duplicate.
            CompanyDao.deleteById(db, company.getCompId());
            db.save(company);
        } catch (Exception e) {
            Log.e("DATA", "=>" + e.getMessage(), e);
        }
    }

    /**
     * Returns the first row marked "Y", or null on failure.
     */
    public static CompanyModel get(DbManager db) {
        try {
            CompanyModel company = db.selector(CompanyModel.class)
                    .where(WhereBuilder.b("currentComp", "=", "Y"))
                    .findFirst();
            return company;
        } catch (Exception e) {
            Log.e("DATA", "=>" + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Clears the mark only on oldCompId, so any other row still marked "Y" keeps its mark
     * alongside compId.
     */
    public static void updateCurrentComp(DbManager db, String compId, String oldCompId) {
        try {
            db.update(CompanyModel.class, WhereBuilder.b("compId", "=", oldCompId),
                    new KeyValue("currentComp", "N"));
            db.update(CompanyModel.class, WhereBuilder.b("compId", "=", compId),
                    new KeyValue("currentComp", "Y"));
        } catch (Exception e) {
            Log.e("DATA", "=>" + e.getMessage(), e);
        }
    }

    public static void updateCurrentComp(DbManager db, String compId) {
        try {
            // A null where clause sets every row to "N" first. For example, with A=Y and B=N, a
            // call for B gives A=N, B=N and then B=Y, leaving exactly one mark.
            db.update(CompanyModel.class, null, new KeyValue("currentComp", "N"));
            db.update(CompanyModel.class, WhereBuilder.b("compId", "=", compId), new KeyValue("currentComp", "Y"));
        } catch (Exception e) {
            Log.e("DATA", "=>" + e.getMessage(), e);
        }

    }

    /**
     * Writes val into userType on the row whose compId equals the currentComp argument.
     */
    public static void updateCurrentTp(DbManager db, String currentComp, String val) {
        try {
            db.update(CompanyModel.class, WhereBuilder.b("compId", "=", currentComp),
                    new KeyValue("userType", val));
        } catch (Exception e) {
            Log.e("DATA", "=>" + e.getMessage(), e);
        }
    }

    public static List<CompanyModel> getCompanyList(DbManager db) {
        try {
            // Returns every company row, or null when the query throws.
            List<CompanyModel> compList = db.findAll(CompanyModel.class);
            return compList;
        } catch (Exception e) {
            Log.e("DATA", "=>" + e.getMessage(), e);
            return null;
        }
    }

    public static void delete(DbManager db) {
        try {
            db.delete(CompanyModel.class);
        } catch (Exception e) {
            Log.e("DATA", "=>" + e.getMessage(), e);
        }
    }

    public static void deleteById(DbManager db, String id) {
        try {
            db.delete(CompanyModel.class, WhereBuilder.b("compId", "=", id));
        } catch (Exception e) {
            Log.e("DATA", "=>" + e.getMessage(), e);
        }
    }
}
