/*
 * Builds the Realm configuration for each on-device database, one file per RConfigs value.
 * getConfig picks a file name, schema version and module for the requested value and returns a
 * fresh configuration on each call, which callers use to open the realm. Every database but the
 * call and SMS one deletes and recreates its file when the stored schema needs a migration, so
 * raising one of their version constants discards that file's data. The module classes handed to
 * modules() are declared here.
 */
package com.soltabex.lib.managers;

import android.content.Context;

import io.realm.DynamicRealm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.annotations.RealmModule;

public class RConfig {

	/**
	 * EVENTS and SMARTPLANS are not used by getConfig. SIM_DETAILS is 2, matching the version 1
	 * to 2 step in sim_details_db_migration.
	 */
	private static final int INTERNET_DB_VERSION = 1;
	/**
	 * The call and SMS database is opened with call_sms_db_migration instead of
	 * deleteRealmIfMigrationNeeded, so a change to this version runs that migration rather than
	 * deleting the file.
	 */
	private static final int CALL_SMS_DB_VERSION = 1;
	private static final int SIM_DETAILS_DB_VERSION = 2;
	private static final int ADDRESS_BOOK_DB_VERSION = 1;
	private static final int SPEEDTEST_DB_VERSION = 1;

	private static final int EVENTS_DB_VERSION = 1;
	private static final int UTM_EVENTS_DB_VERSION = 1;

	private static final int DATA_SYNC_TO_SERVER_DB_VERSION = 1;

	// Card Ranking Db version
	private static final int CARD_RANKING_DB_VERSION = 1;
	private static final int SMARTPLANS_DB_VERSION = 1;

	private static final int QHELP_USSD_DB_VERSION = 1;
	private static final int SMS_INBOX_DB_VERSION = 1;
	private static final int BALANCE_USSD_DB_VERSION = 1;

	private static final int RECHARGER_JSON_DB_VERSION = 1;

	/**
	 * Each database gets its own file name and module. Returns null for any RConfigs value without
	 * a case; every current value has one.
	 */
	public static RealmConfiguration getConfig(Context context, RConfigs cfgType) {
		RealmConfiguration config = null;

		switch (cfgType) {
		// With deleteRealmIfMigrationNeeded, a schema or version mismatch with the file on disk
		// deletes internet_db.realm and its data instead of calling a migration.
		case INTERNET_DB:
			config = new RealmConfiguration.Builder().schemaVersion(INTERNET_DB_VERSION).name("internet_db.realm")
					.modules(new InternetDBModule()).deleteRealmIfMigrationNeeded()
					.build();
			break;
		// The only case that attaches a migration; call_sms_db_migration has an empty body, so it
		// changes no schema or data when Realm calls it.
		case CALL_SMS_DB:
			config = new RealmConfiguration.Builder().schemaVersion(CALL_SMS_DB_VERSION).name("call_sms_db.realm")
					.modules(new CallSmsDBModule()).migration(call_sms_db_migration).build();
			break;
		// Opened at schema version 2 with deletion on mismatch, so a version-1 file on disk is
		// deleted and recreated empty rather than upgraded.
		case SIM_DETAILS_DB:
			config = new RealmConfiguration.Builder().schemaVersion(SIM_DETAILS_DB_VERSION).name("sim_details_db.realm")
					.modules(new SIMDetailsDBModule()).deleteRealmIfMigrationNeeded()
					.build();
			break;

        // Changing any file name in this switch opens a new empty file, and the old one stays on
        // disk untouched.
        case ADDRESS_BOOK_DB:
            config = new RealmConfiguration.Builder()
                    .schemaVersion(ADDRESS_BOOK_DB_VERSION)
                    .name("address_book_db_json.realm")
                    .modules(new AddressBookDBModule())
                    .deleteRealmIfMigrationNeeded()
                    .build();
            break;
        case SPEEDTEST_DB:
            config = new RealmConfiguration.Builder()
                    .schemaVersion(SPEEDTEST_DB_VERSION)
                    .name("speedtest_db.realm")
                    .modules(new SpeedTestModule())
                    .deleteRealmIfMigrationNeeded()
                    .build();
            break;
		case SMS_INBOX_DB:
			config = new RealmConfiguration.Builder().schemaVersion(SMS_INBOX_DB_VERSION).name("sms_inbox_db.realm")
					.modules(new SmsInboxEntryModule()).deleteRealmIfMigrationNeeded().build();
			break;
		case RECHARGER_JSON_DB:
			config = new RealmConfiguration.Builder().schemaVersion(RECHARGER_JSON_DB_VERSION).name("recharger_json_db.realm")
					.modules(new RechargerDbDetailsModule()).deleteRealmIfMigrationNeeded().build();
			break;
		case QHELP_USSD_DB:
			config = new RealmConfiguration.Builder().schemaVersion(QHELP_USSD_DB_VERSION).name("qhelp_ussd_db.realm")
					.modules(new QHelpUSSDDBModule()).deleteRealmIfMigrationNeeded().build();
			break;
		case DATA_SYNC_TO_SERVER_DB:
			config = new RealmConfiguration.Builder().schemaVersion(DATA_SYNC_TO_SERVER_DB_VERSION).name("data_sync_to_server_db.realm")
					.modules(new DataSyncDbModule()).deleteRealmIfMigrationNeeded().build();
			break;
		case BALANCE_USSD_DB:
			config = new RealmConfiguration.Builder().schemaVersion(BALANCE_USSD_DB_VERSION).name("balance_ussd_db.realm")
					.modules(new BalanceUSSDDBModule()).deleteRealmIfMigrationNeeded().build();
			break;
		case UTM_EVENT_DB:
			config = new RealmConfiguration.Builder().schemaVersion(UTM_EVENTS_DB_VERSION).name("utm_event_db.realm")
					.modules(new UTMEventModule()).deleteRealmIfMigrationNeeded().build();
			break;
		case CARD_RANKING_DB:
			config = new RealmConfiguration.Builder().schemaVersion(CARD_RANKING_DB_VERSION).name("card_ranking_db.realm")
					.modules(new CardDBModule()).deleteRealmIfMigrationNeeded().build();
			break;

		default:
			break;
		}

		return config;
	}

	static RealmMigration internet_db_migration = new RealmMigration() {
		@Override
		public void migrate(DynamicRealm realm, long oldVersion,long newVersion) {
		}
	};

	static RealmMigration call_sms_db_migration = new RealmMigration() {

		@Override
		public void migrate(DynamicRealm realm, long oldVersion,long newVersion) {
		}

	};


	/**
	 * Runs its steps only when oldVersion is exactly 1: it adds the new SIMDetailObject fields and
	 * then deletes every object in the realm, so existing rows are dropped rather than carried
	 * over.
	 */
	static RealmMigration sim_details_db_migration = new RealmMigration() {
		@Override
		public void migrate(DynamicRealm realm, long oldVersion,
				long newVersion) {
			// Version 1 -> 2: adds the USSD pattern and balance fields
			if (oldVersion == 1) {
				realm.getSchema()
						.get("SIMDetailObject")
						.addField("patter_id_voice", String.class)
						.addField("pattern_regex_voice", String.class)
						.addField("pattern_native_regex_voice", String.class)
						.addField("patter_id_data", String.class)
						.addField("pattern_regex_data", String.class)
						.addField("pattern_native_regex_data", String.class)
						.addField("voice_balance", String.class)
						.addField("data_balance", String.class)
						.addField("voice_balance_expiry", String.class)
						.addField("data_balance_expiry", String.class)
						.addField("voice_balance_last_update", long.class)
						.addField("data_balance_last_update", long.class)
						.addField("is_USSD_enabled", boolean.class)
						.addField("sim_serial", String.class);
				realm.deleteAll();
			}
		}
	};


	/**
	 * Each module class below is handed to modules() by the matching case in getConfig.
	 */
	@RealmModule
	static class InternetDBModule {
	}

	@RealmModule
	static class CallSmsDBModule {
	}

	@RealmModule
	static class CardDBModule {
	}

	@RealmModule
	static class QHelpUSSDDBModule {
	}

	@RealmModule
	static class SIMDetailsDBModule {
	}

    @RealmModule
    static class AddressBookDBModule {
    }

    @RealmModule
    static class SmartplansEntryModule {
    }


    @RealmModule static class SpeedTestModule {
    }
    @RealmModule static class SmsInboxEntryModule {
    }
    @RealmModule static class RechargerDbDetailsModule {
    }
    @RealmModule static class DataSyncDbModule {
    }
    @RealmModule static class BalanceUSSDDBModule {
    }
    @RealmModule static class UTMEventModule {
    }


	/**
	 * Selects the database in getConfig; a new constant needs its own case, file name and version
	 * constant there.
	 */
	public enum RConfigs {
		INTERNET_DB,
		CALL_SMS_DB,
		SIM_DETAILS_DB,
		ADDRESS_BOOK_DB,
		SPEEDTEST_DB,
		SMS_INBOX_DB, RECHARGER_JSON_DB, QHELP_USSD_DB, DATA_SYNC_TO_SERVER_DB, BALANCE_USSD_DB, UTM_EVENT_DB, CARD_RANKING_DB
	}
}
