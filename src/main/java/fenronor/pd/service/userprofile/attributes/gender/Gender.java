package fenronor.pd.service.userprofile.attributes.gender;

/** The user's gender; the label is the name-gender service's value and the profile type name. */
public enum Gender {
    MALE("male"), FEMALE("female"), UNKNOWN("unknown");

    public final String label;

    Gender(String label) {
        this.label = label;
    }

    public static Gender fromLabel(String label) {
        for (Gender gender : values()) {
            if (gender.label.equalsIgnoreCase(label)) {
                return gender;
            }
        }
        return UNKNOWN;
    }
}
