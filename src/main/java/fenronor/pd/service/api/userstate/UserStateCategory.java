package fenronor.pd.service.api.userstate;

/**
 * User state supported categories
 */

public enum UserStateCategory { Activity, Location }
