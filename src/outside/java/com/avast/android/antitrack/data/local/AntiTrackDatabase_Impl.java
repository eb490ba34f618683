/*
 * Database implementation for three tables: AntiTrackStats, FingerprintChange and Tracker. It
 * registers those tables for change tracking. It builds an open helper whose callback creates,
 * drops and validates the schema and forwards lifecycle events to registered callbacks. It creates
 * each DAO lazily, once per database instance. The DDL in createAllTables and the expected columns
 * in onValidateSchema describe the same schema, so changing one without the other makes validation
 * fail on open.
 */
package com.avast.android.antitrack.data.local;

import com.avast.android.antitrack.core.ItemDao;
import com.avast.android.antitrack.core.TableSchema;
import com.avast.android.antitrack.core.ItemDao_Impl;
import com.avast.android.antitrack.core.TrackerDao;
import com.avast.android.antitrack.core.TrackerDao_Impl;
import com.avast.android.antitrack.core.DatabaseConfig;
import com.avast.android.antitrack.core.SqlDatabase;
import com.avast.android.antitrack.core.SqlOpenHelper;
import com.avast.android.antitrack.core.TableChangeTracker;
import com.avast.android.antitrack.core.SchemaOpenCallback;
import com.avast.android.antitrack.core.DbUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AntiTrackDatabase_Impl extends AntiTrackDatabase {
  /**
   * Both DAO fields are volatile so that a fully constructed DAO published under the lock is seen
   * by readers on the fast path that takes no lock.
   */
  public volatile ItemDao statsDao;

  public volatile TrackerDao trackerDao;

  @Override
  public TableChangeTracker createTableChangeTracker() {
    // No shadow tables or views exist, so both maps stay empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the created tables exactly, or writes to them go unnoticed by
    // observers.
    return new TableChangeTracker(this, _shadowTablesMap, _viewTables, "AntiTrackStats", "FingerprintChange", "Tracker");
  }

  @Override
  public SqlOpenHelper createOpenHelper(DatabaseConfig config) {
    // The delegate is built for schema version 1, and the first hash string below must equal the
    // one inserted into room_master_table.
    final SchemaOpenCallback _openCallback = new SchemaOpenCallback(config, new SchemaOpenCallback.Delegate(1) {
      @Override
      public void createAllTables(final SqlDatabase _db) {
        _db.execSql("CREATE TABLE IF NOT EXISTS `AntiTrackStats` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `headersModifiedCount` INTEGER NOT NULL DEFAULT 0)");
        // The key is activeFrom rather than a generated id, so two rows with the same activeFrom
        // cannot coexist.
        _db.execSql("CREATE TABLE IF NOT EXISTS `FingerprintChange` (`icon` INTEGER NOT NULL, `activeFrom` INTEGER NOT NULL, `activeTo` INTEGER NOT NULL, PRIMARY KEY(`activeFrom`))");
        // The Tracker id lacks NOT NULL and its fingerprintChangeId has no foreign-key constraint;
        // validation expects exactly this.
        _db.execSql("CREATE TABLE IF NOT EXISTS `Tracker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `fingerprintChangeId` INTEGER NOT NULL, `url` TEXT NOT NULL, `trackingAttemptTimestamp` INTEGER NOT NULL, `severity` INTEGER NOT NULL, `attempt` INTEGER NOT NULL, `domain` TEXT NOT NULL)");
        _db.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row, id 42, holding the identity hash even if
        // creation runs again.
        _db.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0d50d568d9b88be5f262636690044291')");
      }

      @Override
      public void dropAllTables(final SqlDatabase _db) {
        _db.execSql("DROP TABLE IF EXISTS `AntiTrackStats`");
        _db.execSql("DROP TABLE IF EXISTS `FingerprintChange`");
        _db.execSql("DROP TABLE IF EXISTS `Tracker`");
        // The callback list may be null when none were registered, so each notifying loop checks
        // it first.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(final SqlDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(final SqlDatabase _db) {
        // The database is stored and the invalidation tracker initialized before user callbacks
        // run, so callbacks already see a usable, tracked database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(final SqlDatabase _db) {
      }

      @Override
      public void onPreMigrate(final SqlDatabase _db) {
        // Runs before migration steps so the database is ready for them.
        DbUtils.prepareForMigration(_db);
      }

      @Override
      public SchemaOpenCallback.ValidationResult onValidateSchema(final SqlDatabase _db) {
        final HashMap<String, TableSchema.Column> _columnsAntiTrackStats = new HashMap<String, TableSchema.Column>(2);
        // As the DDL shows, the third argument mirrors NOT NULL, the fourth is the primary-key
        // position (1 for id, 0 otherwise) and the fifth is the default text.
        _columnsAntiTrackStats.put("id", new TableSchema.Column("id", "INTEGER", true, 1, null, 1));
        // The default "0" mirrors DEFAULT 0 in the CREATE statement; dropping either one breaks
        // the comparison.
        _columnsAntiTrackStats.put("headersModifiedCount", new TableSchema.Column("headersModifiedCount", "INTEGER", true, 0, "0", 1));
        final HashSet<TableSchema.ForeignKey> _foreignKeysAntiTrackStats = new HashSet<TableSchema.ForeignKey>(0);
        final HashSet<TableSchema.Index> _indicesAntiTrackStats = new HashSet<TableSchema.Index>(0);
        final TableSchema _infoAntiTrackStats = new TableSchema("AntiTrackStats", _columnsAntiTrackStats, _foreignKeysAntiTrackStats, _indicesAntiTrackStats);
        final TableSchema _existingAntiTrackStats = TableSchema.read(_db, "AntiTrackStats");
        if (! _infoAntiTrackStats.equals(_existingAntiTrackStats)) {
          return new SchemaOpenCallback.ValidationResult(false, "AntiTrackStats(com.avast.android.antitrack.data.entities.AntiTrackStats).\n"
                  + " Expected:\n" + _infoAntiTrackStats + "\n"
                  + " Found:\n" + _existingAntiTrackStats);
        }
        final HashMap<String, TableSchema.Column> _columnsFingerprintChange = new HashMap<String, TableSchema.Column>(3);
        _columnsFingerprintChange.put("icon", new TableSchema.Column("icon", "INTEGER", true, 0, null, 1));
        // Primary-key position 1 corresponds to PRIMARY KEY(`activeFrom`) in the DDL.
        _columnsFingerprintChange.put("activeFrom", new TableSchema.Column("activeFrom", "INTEGER", true, 1, null, 1));
        _columnsFingerprintChange.put("activeTo", new TableSchema.Column("activeTo", "INTEGER", true, 0, null, 1));
        final HashSet<TableSchema.ForeignKey> _foreignKeysFingerprintChange = new HashSet<TableSchema.ForeignKey>(0);
        final HashSet<TableSchema.Index> _indicesFingerprintChange = new HashSet<TableSchema.Index>(0);
        final TableSchema _infoFingerprintChange = new TableSchema("FingerprintChange", _columnsFingerprintChange, _foreignKeysFingerprintChange, _indicesFingerprintChange);
        final TableSchema _existingFingerprintChange = TableSchema.read(_db, "FingerprintChange");
        if (! _infoFingerprintChange.equals(_existingFingerprintChange)) {
          return new SchemaOpenCallback.ValidationResult(false, "FingerprintChange(com.avast.android.antitrack.data.entities.FingerprintChange).\n"
                  + " Expected:\n" + _infoFingerprintChange + "\n"
                  + " Found:\n" + _existingFingerprintChange);
        }
        final HashMap<String, TableSchema.Column> _columnsTracker = new HashMap<String, TableSchema.Column>(7);
        // notNull is false because the Tracker DDL omits NOT NULL on id.
        _columnsTracker.put("id", new TableSchema.Column("id", "INTEGER", false, 1, null, 1));
        _columnsTracker.put("fingerprintChangeId", new TableSchema.Column("fingerprintChangeId", "INTEGER", true, 0, null, 1));
        _columnsTracker.put("url", new TableSchema.Column("url", "TEXT", true, 0, null, 1));
        _columnsTracker.put("trackingAttemptTimestamp", new TableSchema.Column("trackingAttemptTimestamp", "INTEGER", true, 0, null, 1));
        _columnsTracker.put("severity", new TableSchema.Column("severity", "INTEGER", true, 0, null, 1));
        _columnsTracker.put("attempt", new TableSchema.Column("attempt", "INTEGER", true, 0, null, 1));
        _columnsTracker.put("domain", new TableSchema.Column("domain", "TEXT", true, 0, null, 1));
        final HashSet<TableSchema.ForeignKey> _foreignKeysTracker = new HashSet<TableSchema.ForeignKey>(0);
        final HashSet<TableSchema.Index> _indicesTracker = new HashSet<TableSchema.Index>(0);
        final TableSchema _infoTracker = new TableSchema("Tracker", _columnsTracker, _foreignKeysTracker, _indicesTracker);
        final TableSchema _existingTracker = TableSchema.read(_db, "Tracker");
        if (! _infoTracker.equals(_existingTracker)) {
          return new SchemaOpenCallback.ValidationResult(false, "Tracker(com.avast.android.antitrack.data.entities.Tracker).\n"
                  + " Expected:\n" + _infoTracker + "\n"
                  + " Found:\n" + _existingTracker);
        }
        // Reached only after all three tables matched.
        return new SchemaOpenCallback.ValidationResult(true, null);
      }
    }, "0d50d568d9b88be5f262636690044291", "59eae70f9d82de3e6174521e12f84d2d");
    // The helper configuration takes the database name from config and uses the schema callback
    // above; the factory carried in config creates the helper.
    final SqlOpenHelper.Configuration.Builder _sqliteConfigBuilder = SqlOpenHelper.Configuration.builder(config.context);
    _sqliteConfigBuilder.name(config.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SqlOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    final SqlOpenHelper _helper = config.openHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public ItemDao itemDao() {
    // Double-checked lazy init: the fast path skips the lock, and the recheck under the lock
    // ensures only one ItemDao_Impl is created even if threads race here.
    if (statsDao != null) {
      return statsDao;
    } else {
      synchronized(this) {
        if(statsDao == null) {
          statsDao = new ItemDao_Impl(this);
        }
        return statsDao;
      }
    }
  }

  @Override
  public TrackerDao trackerDao() {
    if (trackerDao != null) {
      return trackerDao;
    } else {
      // Shares the same lock as itemDao, so creating either DAO briefly blocks the other's slow
      // path.
      synchronized(this) {
        if(trackerDao == null) {
          trackerDao = new TrackerDao_Impl(this);
        }
        return trackerDao;
      }
    }
  }
}
