/*
 * Holds one email service entry for the provider list, with a mutable selection flag.
 */
package info.myapp.allemailaccess.provider2;

/**
 * Email Provider item class, extending hold all parameters inside
 */

public class EmailProvider extends Provider {

    private String name;
    private String address;
    private String description;
    private int icon;
    /**
     * Changed through setSelected and read by ProviderList.hasAnySelected.
     */
    private boolean selected = false;
    /**
     * Stays -1 unless the five-argument constructor is used, because there is no setter.
     */
    private int position = -1;




    public EmailProvider (String name, String address, String description, int icon) {
        super();
        this.name = name;
        this.address = address;
        this.description = description;
        this.icon = icon;
    }

    public int getPosition() {
        return position;
    }

    public int getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public EmailProvider(int position , String name, String address, String description, int icon) {
        super();
        this.position = position;
        this.name = name;
        this.address = address;
        this.description = description;
        this.icon = icon;
    }
}
