package info.androidhive.materialdesign.model;

/**
 * One plant of the plants list: its name, its image URL and its plant code. Written for this
 * project: the first commit lacked it.
 */
public class ViewModel {
    private String text;
    private String image;
    private String possition;

    public ViewModel(String text, String image, String possition) {
        this.text = text;
        this.image = image;
        this.possition = possition;
    }

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }

    public String getPossition() {
        return possition;
    }
}
