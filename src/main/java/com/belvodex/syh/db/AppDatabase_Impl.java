/*
 * Backs AppDatabase with a SQLite schema of five tables at version 4. The open helper created here
 * builds the tables on a fresh database. After a migration it checks each table against the
 * expected layout and throws IllegalStateException on any mismatch. When the database opens, the
 * open helper stores it, starts the invalidation tracker, and then runs the registered callbacks.
 * Each DAO accessor builds its implementation lazily, at most once, and shares it with every later
 * caller.
 */
package com.belvodex.syh.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.belvodex.syh.db.dao.AreaDao;
import com.belvodex.syh.db.dao.AreaDaoImpl;
import com.belvodex.syh.db.dao.ContactDao;
import com.belvodex.syh.db.dao.ContactDaoImpl;
import com.belvodex.syh.db.dao.IndustryDao;
import com.belvodex.syh.db.dao.IndustryDaoImpl;
import com.belvodex.syh.db.dao.ReadProjectsDao;
import com.belvodex.syh.db.dao.ReadProjectsDaoImpl;
import com.belvodex.syh.db.dao.SubscribeDao;
import com.belvodex.syh.db.dao.SubscribeDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * These DAO fields are volatile, so a DAO assigned under the lock is fully visible to threads
   * that read the field without locking in the accessors below.
   */
  private volatile AreaDao areaDao;

  private volatile IndustryDao industryDao;

  private volatile SubscribeDao subscribeDao;

  private volatile ContactDao contactDao;

  private volatile ReadProjectsDao readProjectsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 4 is the schema version. The string passed after this delegate must be identical to the
    // hash inserted into room_master_table in createAllTables, because the two are compared when
    // the database is opened.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
        @Override
        public void createAllTables(SupportSQLiteDatabase _db) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `Area` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `parentId` TEXT, PRIMARY KEY(`id`))");
          _db.execSQL("CREATE TABLE IF NOT EXISTS `Industry` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
          _db.execSQL("CREATE TABLE IF NOT EXISTS `SubscribeEntity` (`id` INTEGER NOT NULL, `contents` TEXT, PRIMARY KEY(`id`))");
          // The primary key of Contact is mobile, not id, so two contacts with the same mobile
          // collide even if their ids differ.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `Contact` (`id` TEXT NOT NULL, `name` TEXT, `mobile` TEXT NOT NULL, PRIMARY KEY(`mobile`))");
          // validateMigration expects this unique index under exactly this name. Renaming it here
          // without renaming it there makes every migration check fail.
          _db.execSQL("CREATE UNIQUE INDEX `index_Contact_mobile` ON `Contact` (`mobile`)");
          _db.execSQL("CREATE TABLE IF NOT EXISTS `ReadProjects` (`userId` TEXT NOT NULL, `projectIds` TEXT, PRIMARY KEY(`userId`))");
          _db.execSQL("CREATE UNIQUE INDEX `index_ReadProjects_userId` ON `ReadProjects` (`userId`)");
          // room_master_table stores the identity hash in a single row. INSERT OR REPLACE
          // overwrites that row instead of adding a second one.
          _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
          _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"2856686331b3f8d594f7c74650d3a60d\")");
        }

        @Override
        public void dropAllTables(SupportSQLiteDatabase _db) {
          // Drops only the five entity tables. No table declares foreign keys, so the order of the
          // drops does not matter.
          _db.execSQL("DROP TABLE IF EXISTS `Area`");
          _db.execSQL("DROP TABLE IF EXISTS `Industry`");
          _db.execSQL("DROP TABLE IF EXISTS `SubscribeEntity`");
          _db.execSQL("DROP TABLE IF EXISTS `Contact`");
          _db.execSQL("DROP TABLE IF EXISTS `ReadProjects`");
        }

        @Override
        protected void onCreate(SupportSQLiteDatabase _db) {
          // mCallbacks is null when no callbacks were registered. In that case the loop is
          // skipped, and a null list does not cause an exception.
          if (AppDatabase_Impl.this.mCallbacks != null) {
            int _size = AppDatabase_Impl.this.mCallbacks.size();
            for (int _i = 0; _i < _size; _i++) {
              AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
            }
          }
        }

        @Override
        public void onOpen(SupportSQLiteDatabase _db) {
          // mDatabase is assigned before the invalidation tracker is initialised, and both happen
          // before user callbacks run, so the callbacks see a fully wired database.
          AppDatabase_Impl.this.mDatabase = _db;
          AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
          if (AppDatabase_Impl.this.mCallbacks != null) {
            int _size = AppDatabase_Impl.this.mCallbacks.size();
            for (int _i = 0; _i < _size; _i++) {
              AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
            }
          }
        }

        @Override
        protected void validateMigration(SupportSQLiteDatabase _db) {
          // Each Column takes a name, a SQL type, a not-null flag and a primary-key position,
          // where 0 means the column is not in the key. The HashMap capacity equals the number of
          // columns.
          final HashMap<String, TableInfo.Column> _columnsArea = new HashMap<String, TableInfo.Column>(3);
          _columnsArea.put("id", new TableInfo.Column("id", "TEXT", true, 1));
          _columnsArea.put("name", new TableInfo.Column("name", "TEXT", true, 0));
          _columnsArea.put("parentId", new TableInfo.Column("parentId", "TEXT", false, 0));
          final HashSet<TableInfo.ForeignKey> _foreignKeysArea = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesArea = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoArea = new TableInfo("Area", _columnsArea, _foreignKeysArea, _indicesArea);
          // TableInfo.read reads the schema that actually exists on disk. equals then compares
          // columns, foreign keys and indices against the expected layout, and the exception
          // message prints both layouts.
          final TableInfo _existingArea = TableInfo.read(_db, "Area");
          if (!_infoArea.equals(_existingArea)) {
            throw new IllegalStateException("Migration didn't properly handle Area(com.belvodex.syh.model.Area).\n"
                    + " Expected:\n" + _infoArea + "\n"
                    + " Found:\n" + _existingArea);
          }
          final HashMap<String, TableInfo.Column> _columnsIndustry = new HashMap<String, TableInfo.Column>(2);
          _columnsIndustry.put("id", new TableInfo.Column("id", "TEXT", true, 1));
          _columnsIndustry.put("name", new TableInfo.Column("name", "TEXT", true, 0));
          final HashSet<TableInfo.ForeignKey> _foreignKeysIndustry = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesIndustry = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoIndustry = new TableInfo("Industry", _columnsIndustry, _foreignKeysIndustry, _indicesIndustry);
          final TableInfo _existingIndustry = TableInfo.read(_db, "Industry");
          if (!_infoIndustry.equals(_existingIndustry)) {
            throw new IllegalStateException("Migration didn't properly handle Industry(com.belvodex.syh.model.Industry).\n"
                    + " Expected:\n" + _infoIndustry + "\n"
                    + " Found:\n" + _existingIndustry);
          }
          final HashMap<String, TableInfo.Column> _columnsSubscribeEntity = new HashMap<String, TableInfo.Column>(2);
          _columnsSubscribeEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
          _columnsSubscribeEntity.put("contents", new TableInfo.Column("contents", "TEXT", false, 0));
          final HashSet<TableInfo.ForeignKey> _foreignKeysSubscribeEntity = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesSubscribeEntity = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoSubscribeEntity = new TableInfo("SubscribeEntity", _columnsSubscribeEntity, _foreignKeysSubscribeEntity, _indicesSubscribeEntity);
          final TableInfo _existingSubscribeEntity = TableInfo.read(_db, "SubscribeEntity");
          if (!_infoSubscribeEntity.equals(_existingSubscribeEntity)) {
            throw new IllegalStateException("Migration didn't properly handle SubscribeEntity(com.belvodex.syh.model.SubscribeEntity).\n"
                    + " Expected:\n" + _infoSubscribeEntity + "\n"
                    + " Found:\n" + _existingSubscribeEntity);
          }
          final HashMap<String, TableInfo.Column> _columnsContact = new HashMap<String, TableInfo.Column>(3);
          // Here id has primary-key position 0 and mobile has 1, which matches PRIMARY
          // KEY(`mobile`) in createAllTables.
          _columnsContact.put("id", new TableInfo.Column("id", "TEXT", true, 0));
          _columnsContact.put("name", new TableInfo.Column("name", "TEXT", false, 0));
          _columnsContact.put("mobile", new TableInfo.Column("mobile", "TEXT", true, 1));
          final HashSet<TableInfo.ForeignKey> _foreignKeysContact = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesContact = new HashSet<TableInfo.Index>(1);
          // The index entry must match the one created in createAllTables: same name, unique flag
          // true, and the single column mobile.
          _indicesContact.add(new TableInfo.Index("index_Contact_mobile", true, Arrays.asList("mobile")));
          final TableInfo _infoContact = new TableInfo("Contact", _columnsContact, _foreignKeysContact, _indicesContact);
          final TableInfo _existingContact = TableInfo.read(_db, "Contact");
          if (!_infoContact.equals(_existingContact)) {
            throw new IllegalStateException("Migration didn't properly handle Contact(com.belvodex.syh.model.Contact).\n"
                    + " Expected:\n" + _infoContact + "\n"
                    + " Found:\n" + _existingContact);
          }
          final HashMap<String, TableInfo.Column> _columnsReadProjects = new HashMap<String, TableInfo.Column>(2);
          _columnsReadProjects.put("userId", new TableInfo.Column("userId", "TEXT", true, 1));
          _columnsReadProjects.put("projectIds", new TableInfo.Column("projectIds", "TEXT", false, 0));
          final HashSet<TableInfo.ForeignKey> _foreignKeysReadProjects = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesReadProjects = new HashSet<TableInfo.Index>(1);
          _indicesReadProjects.add(new TableInfo.Index("index_ReadProjects_userId", true, Arrays.asList("userId")));
          final TableInfo _infoReadProjects = new TableInfo("ReadProjects", _columnsReadProjects, _foreignKeysReadProjects, _indicesReadProjects);
          final TableInfo _existingReadProjects = TableInfo.read(_db, "ReadProjects");
          if (!_infoReadProjects.equals(_existingReadProjects)) {
            throw new IllegalStateException("Migration didn't properly handle ReadProjects(com.belvodex.syh.model.ReadProjects).\n"
                    + " Expected:\n" + _infoReadProjects + "\n"
                    + " Found:\n" + _existingReadProjects);
          }
        }
      }, "2856686331b3f8d594f7c74650d3a60d");
    // Attaches the RoomOpenHelper as the callback, so the underlying helper calls into the create,
    // open and migration logic above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
      .name(configuration.name)
      .callback(_openCallback)
      .build();
    // The factory from the configuration builds the actual helper. Nothing is opened yet; the
    // callbacks run when the database is first accessed.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The tracker only reports changes for the tables listed here. A new entity table must be
    // added to this list, or observers of that table are never notified.
    return new InvalidationTracker(this, "Area","Industry","SubscribeEntity","Contact","ReadProjects");
  }

  /**
   * Uses double-checked locking. The unlocked read serves every call after the first. The second
   * null check inside the lock stops two threads racing past the first check from building two
   * AreaDaoImpl instances.
   */
  @Override
  public AreaDao areaDao() {
    if (areaDao != null) {
      return areaDao;
    } else {
      synchronized(this) {
        if(areaDao == null) {
          areaDao = new AreaDaoImpl(this);
        }
        return areaDao;
      }
    }
  }

  @Override
  public IndustryDao industryDao() {
    if (industryDao != null) {
      return industryDao;
    } else {
      synchronized(this) {
        if(industryDao == null) {
          industryDao = new IndustryDaoImpl(this);
        }
        return industryDao;
      }
    }
  }

  @Override
  public SubscribeDao subscribeDao() {
    if (subscribeDao != null) {
      return subscribeDao;
    } else {
      synchronized(this) {
        if(subscribeDao == null) {
          subscribeDao = new SubscribeDaoImpl(this);
        }
        return subscribeDao;
      }
    }
  }

  @Override
  public ContactDao contactDao() {
    if (contactDao != null) {
      return contactDao;
    } else {
      synchronized(this) {
        if(contactDao == null) {
          contactDao = new ContactDaoImpl(this);
        }
        return contactDao;
      }
    }
  }

  @Override
  public ReadProjectsDao readProjectsDao() {
    if (readProjectsDao != null) {
      return readProjectsDao;
    } else {
      synchronized(this) {
        if(readProjectsDao == null) {
          readProjectsDao = new ReadProjectsDaoImpl(this);
        }
        return readProjectsDao;
      }
    }
  }
}
