/*
 * Gathers view ids in one class so screens can call findViewById(ViewIds.x) rather than naming
 * R.id directly. Nothing ties an id to a layout: findViewById with one of these returns null when
 * the screen's current layout holds no view with that id. The class holds only constants, and its
 * private constructor allows no instances.
 */
package tai.tpbianj.pazhao;

/**
 * The view ids that the screens look up with findViewById. Each field is the R.id of the same name,
 * except topBar, which is R.id.topbar (the id the top bars have in every layout).
 */
public final class ViewIds {
    /**
     * Fields run in alphabetical order of name, ignoring case, so a new id goes in by its name.
     */
    public static final int adContainer = R.id.adContainer;
    public static final int backButton = R.id.backButton;
    public static final int backgroundButton = R.id.backgroundButton;
    public static final int bannerContainer = R.id.bannerContainer;
    public static final int bannerView = R.id.bannerView;
    public static final int borderButton = R.id.borderButton;
    public static final int bottomPanel = R.id.bottomPanel;
    public static final int cameraContainer = R.id.cameraContainer;
    public static final int canvasContainer = R.id.canvasContainer;
    public static final int colorHuePicker = R.id.colorHuePicker;
    public static final int colorPanel = R.id.colorPanel;
    public static final int colorPicker = R.id.colorPicker;
    public static final int colorShadePicker = R.id.colorShadePicker;
    /**
     * compare and compareButton are separate ids. A lookup finds only a view that carries that
     * exact id, never the other.
     */
    public static final int compare = R.id.compare;
    public static final int compareButton = R.id.compareButton;
    /**
     * Ids are not scoped to one layout, so a generic id like container can match views in several
     * layouts. findViewById returns the first match found in the tree it searches, for example a
     * nested view with the same id.
     */
    public static final int container = R.id.container;
    public static final int countdownButton = R.id.countdownButton;
    public static final int countdownView = R.id.countdownView;
    public static final int cropContainer = R.id.cropContainer;
    public static final int cropImageView = R.id.cropImageView;
    public static final int cropRatioGroup = R.id.cropRatioGroup;
    public static final int degreeSeekBar = R.id.degreeSeekBar;
    public static final int emptyView = R.id.emptyView;
    public static final int filterList = R.id.filterList;
    public static final int filterNoneButton = R.id.filterNoneButton;
    public static final int filterNoneMask = R.id.filterNoneMask;
    public static final int flashButton = R.id.flashButton;
    public static final int flipButton = R.id.flipButton;
    public static final int focusView = R.id.focusView;
    public static final int graffitiView = R.id.graffitiView;
    public static final int gridButton = R.id.gridButton;
    public static final int gridImage = R.id.gridImage;
    public static final int imageView = R.id.imageView;
    public static final int magicImage = R.id.magicImage;
    public static final int mirrorButton = R.id.mirrorButton;
    public static final int next = R.id.next;
    public static final int originalImage = R.id.originalImage;
    public static final int originalImageView = R.id.originalImageView;
    public static final int panelToggleButton = R.id.panelToggleButton;
    public static final int photoView = R.id.photoView;
    public static final int pickAudiosButton = R.id.pickAudiosButton;
    public static final int pickFilesButton = R.id.pickFilesButton;
    public static final int pickImageButton = R.id.pickImageButton;
    public static final int pickVideosButton = R.id.pickVideosButton;
    public static final int prev = R.id.prev;
    public static final int puzzleView = R.id.puzzleView;
    public static final int radianButton = R.id.radianButton;
    public static final int radioGroup = R.id.radioGroup;
    public static final int ratioButton = R.id.ratioButton;
    public static final int ratioContainer = R.id.ratioContainer;
    public static final int recyclerView = R.id.recyclerView;
    public static final int redoButton = R.id.redoButton;
    public static final int replaceButton = R.id.replaceButton;
    public static final int rootContainer = R.id.rootContainer;
    public static final int rotateButton = R.id.rotateButton;
    public static final int shutterButton = R.id.shutterButton;
    public static final int sizeSeekBar = R.id.sizeSeekBar;
    public static final int sizeText = R.id.sizeText;
    public static final int switchButton = R.id.switchButton;
    /**
     * ViewIds.topBar and R.id.topbar hold the same value, so code using either finds the same
     * view.
     */
    public static final int topBar = R.id.topbar;
    public static final int undoButton = R.id.undoButton;

    /**
     * No instance can be made from outside the class; it serves only as a holder of constants.
     */
    private ViewIds() {
    }
}
